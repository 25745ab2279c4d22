/*
 * The engine's lifecycle: shutdown runs once and ends the engine by failing the transport, closing
 * its port, destroying the WebView on the main thread and cancelling the engine's scope.
 */
package app.engine

import io.ton.garnovio.GarnoVioBridgeException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel

/** Ends the engine: fails the transport, closes the port, destroys the WebView, cancels the scope. */
class EngineLifecycle(private val engine: WebViewGarnoVioEngine) {
    private val down = AtomicBoolean(false)
    val isShutdown: Boolean get() = down.get()

    fun shutdown() {
        if (!down.compareAndSet(false, true)) return
        engine.transportImpl.fail(GarnoVioBridgeException("Engine destroyed"))
        engine.transportImpl.close()
        val view = engine.webView
        engine.webView = null
        if (view != null) onMainThread { view.destroy() }
        engine.scope.cancel()
    }
}
