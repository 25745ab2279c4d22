/*
 * Serializable pair of a domain string and its integer byte length.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONProofMessageDomain(
    @SerialName("lengthBytes")
    val lengthBytes: Int,
    @SerialName("value")
    val value: String,
)
