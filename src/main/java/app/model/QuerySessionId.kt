/*
 * After a connect, asks the engine for its session list and links the last listed session id to
 * the owner's WebView in WebViewRegistry; a missing engine, an empty list or an error ends
 * quietly.
 */
package app.model

import android.util.Log

import io.ton.garnovio.bridge.optJsonArray
import io.ton.garnovio.bridge.optString

import kotlinx.serialization.json.JsonObject

internal class QuerySessionId(private val owner: BridgeSessions, private val currentSessionId: String) { suspend fun query() {
    try {
        val engine = owner.bridge.engine ?: return
        val result = engine.call("listSessions", null)
        val items = result?.optJsonArray("items") ?: return
        if (items.isEmpty()) return

        // Register latest sessionId (most likely just-created by connect)
        val newSessionId = (items.last() as? JsonObject)?.let { obj -> obj.optString("sessionId") }.orEmpty()
        // E.g. items ending in sessionId "b" with current "a" registers "b"; a blank or equal id
        // is skipped.
        if (newSessionId.isNotEmpty() && newSessionId != currentSessionId) {
            WebViewRegistry.registerWebView(newSessionId, owner.webView)
        }
    } catch (e: Exception) {
        Log.w("TonConnectInjector", "Failed to query sessionId after connect", e)
    }
} }
