/*
 * Serializable token image with an optional url, small, medium and large variants, and data.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode as null defaults.
 */
@Serializable
data class TONTokenImage(
    @SerialName("url")
    val url: String? = null,
    @SerialName("smallUrl")
    val smallUrl: String? = null,
    @SerialName("mediumUrl")
    val mediumUrl: String? = null,
    @SerialName("largeUrl")
    val largeUrl: String? = null,
    @SerialName("data")
    val data: String? = null,
)
