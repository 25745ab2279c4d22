/*
 * Holds a sign-data event and passes approval or rejection to the RequestHandler it was built
 * with. Unlike connection approval, it returns nothing and forwards the event without changes.
 */
package io.ton.garnovio.request

import io.ton.garnovio.api.generated.TONSignDataApprovalResponse
import io.ton.garnovio.api.generated.TONSignDataRequestEvent

/**
 * Represents a pending data signing request requiring user approval.
 */
class TONWalletSignDataRequest(
    val event: TONSignDataRequestEvent,
    private val handler: RequestHandler,
) {
    /**
     * Approves the data signing request.
     *
     * @param response Optional approval response
     */
    suspend fun approve(response: TONSignDataApprovalResponse? = null) {
        // Delegate to handler
        handler.approveSignData(event, response)
    }

    /**
     * Rejects the data signing request.
     *
     * @param reason Reason for rejection
     * @param errorCode Error code for rejection
     */
    suspend fun reject(
        reason: String? = null,
        errorCode: Int? = null,
    ) {
        // When reason and errorCode are left null, they reach the handler as null.
        handler.rejectSignData(event, reason, errorCode)
    }
}
