/*
 * Hands a page's request to the engine dispatcher through BrowserRequestRunner and sends the reply back
 * through the owner's sendResponse under the same method name; any exception becomes an error
 * response instead, so the caller always gets an answer.
 */
package app.model

import android.util.Log

import app.bridge.BrowserRequestRunner
import io.ton.garnovio.request.RequestHandler

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Forward request to GarnoVio engine
internal class ForwardRequest(private val params: JsonObject, private val owner: BridgeSessions, private val engine: RequestHandler, private val method: String, private val fallbackUrl: String) { suspend fun forward() {
    try {
        // Only the inner "params" field is forwarded; when it is absent, requestJson is null.
        val requestParams = params["params"]
        val requestJson = requestParams?.toString()
        // The WebView's live URL wins, else the owner's fallbackUrl, which is separate from this
        // class's fallbackUrl passed just before it.
        val currentUrl = owner.webView.url ?: owner.fallbackUrl

        // Dispatch request using the GarnoVio dispatcher
        BrowserRequestRunner.run(
            engine.dispatcher,
            method,
            fallbackUrl,
            requestJson,
            currentUrl,
            { response -> owner.sendResponse(method, response) },
            sessionId = owner.currentSessionId,
        )
    } catch (e: Exception) {
        Log.e("TonConnectInjector", "Failed to forward request to GarnoVio engine", e)
        // Failure reply is shaped {"error": {"message", "code": 500}}.
        owner.sendResponse(
            method,
            buildJsonObject {
                put("error", buildJsonObject {
                    put("message", e.message ?: "Failed to process request")
                    put("code", 500)
                })
            },
        )
    }
} }
