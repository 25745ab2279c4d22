/*
 * Wraps a pending connection event and forwards the user's decision to a RequestHandler. Approving
 * stamps the chosen wallet's address and id onto a copy of the event before handing it to the
 * handler. Any follow-up event the handler returns becomes the matching public request wrapper,
 * which reuses the same handler for its own approve or reject. Rejecting forwards the stored event
 * along with an optional reason and error code.
 */
package io.ton.garnovio.request

import io.ton.garnovio.ITONWallet
import io.ton.garnovio.api.generated.TONConnectionApprovalResponse
import io.ton.garnovio.api.generated.TONConnectionRequestEvent
import io.ton.garnovio.api.generated.TONEmbeddedRequestEvent
import io.ton.garnovio.event.TONGarnoVioEvent

/**
 * Represents a pending wallet connection request requiring user approval.
 */
class TONWalletConnectionRequest(
    val event: TONConnectionRequestEvent,
    private val handler: RequestHandler,
) {
    /**
     * Approves the connection request and returns the next embedded request event, if any.
     * This may be a SendTransaction, SignMessage or SignData request.
     *
     * @param wallet The wallet to use for the connection
     * @param response Optional approval response with custom parameters
     * @return The next request event (Transaction, SignMessage or SignData request), or null
     */
    suspend fun approve(
        wallet: ITONWallet,
        response: TONConnectionApprovalResponse? = null,
    ): TONGarnoVioEvent? {
        // copy builds a new event and leaves the stored event field unchanged, so the wallet data
        // reaches only this one handler call.
        val updatedEvent = event.copy(
            walletAddress = wallet.address,
            walletId = wallet.id,
        )

        // Delegate approval to handler and get the returned event
        val embeddedEvent = handler.approveConnect(updatedEvent, response)

        // Wrap the returned event in TONGarnoVioEvent for public API
        return embeddedEvent?.let { embedded ->
            when (embedded) {
                is TONEmbeddedRequestEvent.SendTransaction ->
                    TONGarnoVioEvent.SendTransactionRequest(
                        TONWalletTransactionRequest(embedded.value, handler)
                    )
                is TONEmbeddedRequestEvent.SignMessage ->
                    TONGarnoVioEvent.SignMessageRequest(
                        TONWalletSignMessageRequest(embedded.value, handler)
                    )
                is TONEmbeddedRequestEvent.SignData ->
                    TONGarnoVioEvent.SignDataRequest(
                        TONWalletSignDataRequest(embedded.value, handler)
                    )
            }
        }
    }

    /**
     * Rejects the connection request.
     *
     * @param reason Reason for rejection
     * @param errorCode Error code for rejection
     */
    suspend fun reject(
        reason: String? = null,
        errorCode: Int? = null,
    ) {
        // Sends the stored event, which never carries the wallet address or id applied inside
        // approve.
        handler.rejectConnect(event, reason, errorCode)
    }
}
