/*
 * Serializable token animation whose url and lottie keys both default to null when absent.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONTokenAnimation(
    @SerialName("url")
    val url: String? = null,
    @SerialName("lottie")
    val lottie: String? = null,
)
