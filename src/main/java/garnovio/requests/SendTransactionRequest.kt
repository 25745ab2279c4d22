package garnovio.requests

import io.ton.garnovio.api.generated.TONTransactionRequest
import kotlinx.serialization.Serializable

/**
 * Request to send a transaction.
 *
 * @property walletId Wallet identifier
 * @property transactionContent Transaction to send
 */
@Serializable
internal data class SendTransactionRequest(
    val walletId: String,
    val transactionContent: TONTransactionRequest,
)
