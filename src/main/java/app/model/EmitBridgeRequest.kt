/*
 * Sends one browser bridge request to the engine as an emitBrowserBridgeRequest call carrying the
 * message id and method, and expects no reply; failures are logged and swallowed.
 */
package app.model

import android.util.Log

import io.ton.garnovio.request.RequestHandler

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Fire-and-forget bridge request forwarding
internal class EmitBridgeRequest(private val engine: RequestHandler, private val messageId: String, private val method: String, private val request: JsonObject) { suspend fun emit() {
    try {
        engine.call(
            "emitBrowserBridgeRequest",
            buildJsonObject {
                put("messageId", messageId)
                put("method", method)
                // The request is sent as a JSON string, not as a nested object.
                put("request", request.toString())
            },
        )
    } catch (e: Exception) {
        Log.w("TonConnectInjector", "Failed to emit browser bridge request event", e)
    }
} }
