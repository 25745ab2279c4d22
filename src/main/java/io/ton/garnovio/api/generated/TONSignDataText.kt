package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text payload of sign data.
 */
@Serializable
public data class TONSignDataText(
    @SerialName("content")
    val content: String
)
