/*
 * Holds a send-transaction event and passes the app's approval or rejection to the RequestHandler
 * it was built with; approval returns what the engine sent (the signed BOC and its hash).
 */
package io.ton.garnovio.request

import io.ton.garnovio.api.generated.TONSendTransactionRequestEvent
import io.ton.garnovio.api.generated.TONSendTransactionResponse

/** A pending transaction request requiring user approval. */
class TONWalletTransactionRequest(
    val event: TONSendTransactionRequestEvent,
    private val handler: RequestHandler,
) {
    /** Signs and sends the transaction. */
    suspend fun approve(): TONSendTransactionResponse = handler.approveTransaction(event)

    /** Rejects the transaction with an optional [reason] and [errorCode]. */
    suspend fun reject(reason: String? = null, errorCode: Int? = null) {
        handler.rejectTransaction(event, reason, errorCode)
    }
}
