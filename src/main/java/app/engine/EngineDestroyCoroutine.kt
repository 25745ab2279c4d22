/*
 * Tears down the engine in a fixed order. It detaches context listeners if they are attached,
 * empties the request and event handler maps, unsubscribes every streaming subscription, cancels
 * and drops the streaming jobs, and finally shuts the lifecycle down.
 */
package app.engine

import android.util.Log

internal class EngineDestroyCoroutine(
    private val engine: WebViewGarnoVioEngine,
) {

    suspend fun run() {
        if (engine.listeners.attached) {
            try {
                engine.bridgeContext.removeListeners()
            } catch (exception: Exception) {
                Log.w("WebViewGarnoVioEngine", "Failed to remove event listeners during destroy", exception)
            }
        }
        engine.requestHandlers.handlers.clear()
        engine.eventRouter.handlers.clear()
        val streaming = engine.streaming
        // Snapshot the keys before unsubscribing each one.
        for (key in streaming.subscriptions.keys.toList()) {
            streaming.unsubscribe(key)
        }
        for (entry in streaming.jobs.values) {
            entry.job.cancel()
        }
        streaming.jobs.clear()
        engine.lifecycle.shutdown()
    }
}
