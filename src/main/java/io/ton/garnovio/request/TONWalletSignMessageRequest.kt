/*
 * Holds a sign-message event and passes the app's approval or rejection to the RequestHandler it
 * was built with; approval returns the signed message the engine sent back.
 */
package io.ton.garnovio.request

import io.ton.garnovio.api.generated.TONSignMessageRequestEvent
import io.ton.garnovio.model.TONBase64

/** A pending message signing request requiring user approval. */
class TONWalletSignMessageRequest(
    val event: TONSignMessageRequestEvent,
    private val handler: RequestHandler,
) {
    /** Signs the message and returns its BOC. */
    suspend fun approve(): TONBase64 = handler.approveSignMessage(event)

    /** Rejects the request with an optional [reason] and [errorCode]. */
    suspend fun reject(reason: String? = null, errorCode: Int? = null) {
        handler.rejectSignMessage(event, reason, errorCode)
    }
}
