package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Cell-based sign_data variant. */
@Serializable
public data class TONSignDataCell(
    /** TL-B schema. */
    @SerialName("schema")
    public val schema: String,
    /** Base64 encoded cell. */
    @SerialName("content")
    @Contextual
    public val content: TONBase64,
)
