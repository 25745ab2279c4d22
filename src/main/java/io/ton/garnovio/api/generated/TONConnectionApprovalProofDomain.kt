/*
 * Domain part of the proof: a declared byte length and its string value.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nothing checks lengthBytes against value.
 */
@Serializable
public data class TONConnectionApprovalProofDomain(
    @SerialName("lengthBytes")
    val lengthBytes: Int,
    @SerialName("value")
    val value: String,
)
