/*
 * Links every session the engine already lists to the owner's WebView in WebViewRegistry, so each
 * one maps to this page; it returns quietly when there is no engine or no items list.
 */
package app.model

import android.util.Log

import io.ton.garnovio.bridge.optJsonArray
import io.ton.garnovio.bridge.optString

import kotlinx.serialization.json.JsonObject

internal class RegisterExistingSessions(private val owner: BridgeSessions) { suspend fun registerExisting() {
    try {
        val engine = owner.bridge.engine ?: return

        // Call listSessions to get existing session IDs
        val result = engine.call("listSessions", null)
        val items = result?.optJsonArray("items") ?: return

        // Register the WebView for each existing session
        for (item in items) {
            // Non-object entries and blank ids are skipped, and no duplicate check is made.
            val sessionObj = item as? JsonObject ?: continue
            val existingSessionId = sessionObj.optString("sessionId")
            if (existingSessionId.isNotEmpty()) {
                WebViewRegistry.registerWebView(existingSessionId, owner.webView)
            }
        }
    } catch (e: Exception) {
        // An exception partway through leaves the earlier registrations in place.
        Log.w("TonConnectInjector", "Failed to query and register existing sessions", e)
    }
} }
