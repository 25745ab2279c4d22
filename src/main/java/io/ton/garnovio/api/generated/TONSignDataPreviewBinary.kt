package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content preview (binary)
 */
@Serializable
public data class TONSignDataPreviewBinary(
    @SerialName(value = "content")
    @Contextual
    public val content: TONBase64,
)
