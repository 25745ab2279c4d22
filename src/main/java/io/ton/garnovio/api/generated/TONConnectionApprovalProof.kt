/*
 * Carries a signed connection proof, serialized by kotlinx.serialization with the domain nested as
 * its own object.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding or decoding fails unless a contextual TONBase64 serializer is registered in the module.
 */
@Serializable
public data class TONConnectionApprovalProof(
    @SerialName("signature")
    @Contextual val signature: TONBase64,
    @SerialName("timestamp")
    val timestamp: Double,
    @SerialName("domain")
    val domain: TONConnectionApprovalProofDomain,
    @SerialName("payload")
    val payload: String,
)
