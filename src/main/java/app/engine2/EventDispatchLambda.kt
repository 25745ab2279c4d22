/*
 * Holds one wallet event with its wallet id and type string, and forwards it to the context's
 * eventRouter when invoke runs.
 */
package app.engine2

import io.ton.garnovio.event.TONGarnoVioEvent

class EventDispatchLambda(
    private val context: BridgeContext,
    private val walletId: String,
    private val eventType: String,
    private val event: TONGarnoVioEvent,
) {
    suspend fun invoke() {
        context.eventRouter.dispatchEvent(walletId, eventType, event)
    }
}
