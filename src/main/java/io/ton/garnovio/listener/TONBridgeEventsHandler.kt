/*
 * The app's receiver of the engine's events: TON Connect requests (connect, transaction,
 * sign-message, sign-data), disconnects, request errors and browser bridge requests.
 */
package io.ton.garnovio.listener

import io.ton.garnovio.event.TONGarnoVioEvent

/** Receives the engine's events; added with the engine's addEventsHandler. */
fun interface TONBridgeEventsHandler {
    /** Called for each event, on a background thread of the engine. */
    fun handle(event: TONGarnoVioEvent)
}
