/*
 * Runs one TON Connect request of an in-app browser page on the engine's dispatcher: the request
 * is wrapped as a bridge payload {type, method, params, url, sessionId} and passed to
 * enableGarnoVioSession (the engine's handleBrowserRequest); the engine's reply goes to respond.
 */
package app.bridge

import io.ton.garnovio.request.RequestHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object BrowserRequestRunner {
    /**
     * Sends [method] with the JSON text [requestJson] (null: no params) from the page at [url]
     * ([fallbackUrl] when [url] is blank) and session [sessionId] to [dispatcher], then hands its
     * reply to [respond]. Failures propagate to the caller.
     */
    suspend fun run(
        dispatcher: RequestHandler,
        method: String,
        fallbackUrl: String,
        requestJson: String?,
        url: String,
        respond: (JsonObject) -> Unit,
        sessionId: String? = null,
    ) {
        val payload = buildJsonObject {
            put("type", "TONCONNECT_BRIDGE_REQUEST")
            put("method", method)
            put("params", requestJson?.let { Json.parseToJsonElement(it) } ?: JsonNull)
            put("url", url.ifBlank { fallbackUrl })
            put("sessionId", sessionId)
        }
        respond(dispatcher.enableGarnoVioSession(payload))
    }
}
