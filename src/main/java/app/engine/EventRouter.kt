/*
 * The app's events handlers of one engine. Events reach each handler in the order it was added;
 * a handler that throws is logged and the others still get the event.
 */
package app.engine

import android.util.Log
import app.streaming.RemoveHandlerOutcome
import io.ton.garnovio.event.TONGarnoVioEvent
import io.ton.garnovio.listener.TONBridgeEventsHandler
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "WebViewGarnoVioEngine"

/** The app's event handlers; events reach each of them in the order they were added. */
class EventRouter {
    val handlers = CopyOnWriteArrayList<TONBridgeEventsHandler>()

    fun addHandler(handler: TONBridgeEventsHandler): Boolean = handlers.addIfAbsent(handler)

    fun removeHandler(handler: TONBridgeEventsHandler): RemoveHandlerOutcome =
        RemoveHandlerOutcome(handlers.remove(handler), handlers.isEmpty())

    fun containsHandler(handler: TONBridgeEventsHandler): Boolean = handlers.contains(handler)

    /** Hands [event] (of wallet [walletId], JS type [eventType]) to every handler; a failing one is logged. */
    fun dispatchEvent(walletId: String, eventType: String, event: TONGarnoVioEvent) {
        for (handler in handlers) {
            try {
                handler.handle(event)
            } catch (e: Exception) {
                Log.e(TAG, "Events handler failed on $eventType (wallet '$walletId')", e)
            }
        }
    }
}
