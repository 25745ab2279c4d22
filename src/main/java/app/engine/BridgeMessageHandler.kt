/*
 * Wraps the engine as a JSON-message callback that hands each parsed message to the bridge
 * context's dispatcher.
 */
package app.engine

import kotlinx.serialization.json.JsonObject

class BridgeMessageHandler(
    private val engine: WebViewGarnoVioEngine,
) : (JsonObject) -> Unit {
    override fun invoke(msg: JsonObject) {
        engine.bridgeContext.dispatch(msg)
    }
}
