/*
 * Holds a transaction message's optional hash, base64 body and decoded JSON tree, each null when
 * absent from the input.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable data class TONTransactionMessageContent(
        @SerialName(value = "hash")
        val hash: String? = null,
        @SerialName(value = "body")
        @Contextual
        val body: TONBase64? = null,
        @SerialName(value = "decoded")
        @Contextual
        val decoded: JsonElement? = null) {
}
