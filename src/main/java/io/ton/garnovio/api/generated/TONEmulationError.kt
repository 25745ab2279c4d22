/*
 * Pairs an Int code with a message, and kotlinx.serialization needs both fields present to decode
 * JSON.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONEmulationError(
    @SerialName("code")
    val code: Int,
    @SerialName("message")
    val message: String,
)
