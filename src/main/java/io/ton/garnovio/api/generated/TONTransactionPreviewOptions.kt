package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Options of a transaction preview.
 * @property mode Whether the transaction is previewed for sending or for signing only; the
 * engine's default when null.
 */
@Serializable
data class TONTransactionPreviewOptions(
    @SerialName("mode")
    val mode: TONTransactionPreviewMode? = null,
)
