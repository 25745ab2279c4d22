/*
 * A coroutine-scoped function value that adds the given events handler to the engine's event
 * router and returns that call's result.
 */
package app.engine

import io.ton.garnovio.listener.TONBridgeEventsHandler
import kotlinx.coroutines.CoroutineScope

class ListenerStartLambda(
    private val engine: WebViewGarnoVioEngine,
    private val handler: TONBridgeEventsHandler,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = engine.eventRouter.addHandler(handler)
}
