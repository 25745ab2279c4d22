/*
 * Sends the load-start counterpart of the page-finished event: emitBrowserPageStarted with the
 * URL, only when an engine exists, logging any failure instead of rethrowing it.
 */
package app.model

import android.util.Log

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Emit pageStarted event to GarnoVio
internal class EmitPageStarted(private val owner: BridgeSessions, private val url: String) { suspend fun emit() {
    try {
        val engine = owner.bridge.engine ?: return
        engine.call(
            "emitBrowserPageStarted",
            buildJsonObject { put("url", url) }
        )
    } catch (e: Exception) {
        Log.w("TonConnectInjector", "Failed to emit page started event", e)
    }
} }
