package garnovio.requests

import io.ton.garnovio.api.generated.TONTransactionRequest

import kotlinx.serialization.Serializable

/**
 * Request to handle a new transaction.
 */
@Serializable
internal data class HandleNewTransactionRequest(
    val walletId: String,
    val transactionContent: TONTransactionRequest,
)
