package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Content preview (TON Cell)
 */
@Serializable
public data class TONSignDataPreviewCell(
    @SerialName(value = "schema")
    public val schema: String,
    @SerialName(value = "content")
    @Contextual
    public val content: TONBase64,
    @SerialName(value = "parsed")
    @Contextual
    public val parsed: Map<String, kotlinx.serialization.json.JsonElement>? = null,
)
