/*
 * Tells the engine that a page finished loading by calling emitBrowserPageFinished with its URL;
 * it does nothing without an engine and logs failures instead of rethrowing.
 */
package app.model

import android.util.Log

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class EmitPageFinished(private val owner: BridgeSessions, private val url: String) { suspend fun emit() {
    try {
        val engine = owner.bridge.engine ?: return
        engine.call(
            "emitBrowserPageFinished",
            buildJsonObject { put("url", url) }
        )
    } catch (e: Exception) {
        Log.w("TonConnectInjector", "Failed to emit page finished event", e)
    }
} }
