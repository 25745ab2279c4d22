/*
 * Holds a wallet id, a required TONTransactionRequest and optional TONTransactionPreviewOptions,
 * which default to null when absent from the input.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONTransactionPreviewOptions
import io.ton.garnovio.api.generated.TONTransactionRequest
import kotlinx.serialization.Serializable

@Serializable
internal data class GetTransactionPreviewRequest(
    val walletId: String,
    val transactionContent: TONTransactionRequest,
    val options: TONTransactionPreviewOptions? = null,
)
