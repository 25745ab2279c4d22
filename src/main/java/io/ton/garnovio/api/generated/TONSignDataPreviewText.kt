package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text content of a sign-data preview.
 */
@Serializable
public data class TONSignDataPreviewText(
    @SerialName("content")
    val content: String
)
