/*
 * Models one NFT attribute as a serializable record.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so objects that omit any key still decode.
 */
@Serializable
data class TONNFTAttribute(
    @SerialName("traitType")
    val traitType: String? = null,
    @SerialName("displayType")
    val displayType: String? = null,
    @SerialName("value")
    val value: String? = null,
)
