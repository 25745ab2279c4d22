/*
 * Carries a signature, an Int timestamp and a domain, each under a JSON key with the same name.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The contextual signature needs a TONHex serializer registered in the Json module.
 */
@Serializable
data class TONSignDataApprovalResponse(
    @SerialName("signature") @Contextual val signature: TONHex,
    @SerialName("timestamp") val timestamp: Int,
    @SerialName("domain") val domain: String
)
