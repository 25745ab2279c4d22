/*
 * The engine's parts: the transport over the WebMessagePort handed to the page, the interceptor
 * that serves the bundle from the app's assets, the router of events to the app's handlers, the
 * flag of the JS event listeners, and the lifecycle that shuts it all down.
 */
package app.engine

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebResourceResponse
import app.streaming.RemoveHandlerOutcome
import io.ton.garnovio.GarnoVioBridgeException
import io.ton.garnovio.event.TONGarnoVioEvent
import io.ton.garnovio.listener.TONBridgeEventsHandler
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.JsonObject

/** Runs [block] on the main thread: at once when already there, else posted. */
internal fun onMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/**
 * The message channel to the page. Each handoff (every load of the bundle) opens a new channel,
 * keeps one port and posts the other to the page as a message [PORT_MESSAGE]; text arriving on
 * the kept port is parsed and dispatched, and a text that is no JSON object goes to the engine's
 * error handler.
 */
class EngineTransport(private val engine: WebViewGarnoVioEngine) {
    @Volatile private var port: WebMessagePort? = null
    @Volatile private var failure: GarnoVioBridgeException? = null
    @Volatile private var ready = CompletableDeferred<Unit>()
    private var handOffs = 0

    /** Opens a channel and gives its second port to the page; on the main thread. */
    fun handOffPortToJs() {
        val webView = engine.webView ?: throw IllegalStateException("Engine WebView not created")
        val (own, theirs) = webView.createWebMessageChannel()
        own.setWebMessageCallback(
            object : WebMessagePort.WebMessageCallback() {
                override fun onMessage(port: WebMessagePort?, message: WebMessage?) {
                    receive(message?.data)
                }
            },
        )
        webView.postWebMessage(WebMessage(PORT_MESSAGE, arrayOf(theirs)), Uri.parse("*"))
        port?.close()
        port = own
        failure = null
        if (ready.isCompleted) ready = CompletableDeferred()
        ready.complete(Unit)
        if (++handOffs > 1) engine.onJsContextReloaded()
    }

    /** Suspends until the page holds the port; throws when the transport failed. */
    suspend fun awaitReady() {
        failure?.let { throw it }
        ready.await()
    }

    /** Posts [text] to the page. */
    fun send(text: String) {
        failure?.let { throw it }
        val target = port ?: throw GarnoVioBridgeException("Bridge port is not open")
        target.postMessage(WebMessage(text))
    }

    /** Fails the transport: waiting and later calls get [error] until the page loads again. */
    fun fail(error: GarnoVioBridgeException) {
        failure = error
        ready.completeExceptionally(error)
        engine.bridgeContext.pendingCalls.failAll(error)
    }

    fun close() {
        port?.close()
        port = null
    }

    private fun receive(data: String?) {
        if (data == null) return
        val message =
            try {
                engine.json.parseToJsonElement(data) as? JsonObject
                    ?: throw IllegalArgumentException("not a JSON object")
            } catch (e: Exception) {
                engine.errorHandler.invoke(GarnoVioBridgeException("Malformed bridge message: ${e.message}", e), data)
                return
            }
        engine.messageHandler.invoke(message)
    }

    companion object {
        /** The data of the message that carries the port to the page. */
        const val PORT_MESSAGE = "garnovio:port"
    }
}

/** Serves `https://[HOST]/path` from the app's assets under [ASSET_DIR]; other URLs pass. */
class BundleInterceptor(private val context: Context) {
    fun shouldInterceptRequest(url: Uri): WebResourceResponse? {
        if (url.host != HOST) return null
        val path = url.path.orEmpty().trimStart('/').ifEmpty { "index.html" }
        val mime =
            when (path.substringAfterLast('.')) {
                "html" -> "text/html"
                "js", "mjs" -> "application/javascript"
                "json" -> "application/json"
                "wasm" -> "application/wasm"
                "css" -> "text/css"
                else -> "application/octet-stream"
            }
        return try {
            WebResourceResponse(mime, "UTF-8", context.assets.open("$ASSET_DIR/$path"))
        } catch (e: IOException) {
            // Not shipped: the load goes on to the network and fails there.
            null
        }
    }

    companion object {
        const val HOST = "garnovio.localhost"
        const val ASSET_DIR = "garnovio"
        const val BUNDLE_URL = "https://$HOST/index.html"
    }
}

/** The app's event handlers; events reach each of them in the order they were added. */
class EventRouter {
    val handlers = CopyOnWriteArrayList<TONBridgeEventsHandler>()

    fun addHandler(handler: TONBridgeEventsHandler): Boolean = handlers.addIfAbsent(handler)

    fun removeHandler(handler: TONBridgeEventsHandler): RemoveHandlerOutcome =
        RemoveHandlerOutcome(handlers.remove(handler), handlers.isEmpty())

    fun containsHandler(handler: TONBridgeEventsHandler): Boolean = handlers.contains(handler)

    /** Hands [event] (of wallet [walletId], JS type [eventType]) to every handler; a failing one is logged. */
    fun dispatchEvent(walletId: String, eventType: String, event: TONGarnoVioEvent) {
        for (handler in handlers) {
            try {
                handler.handle(event)
            } catch (e: Exception) {
                Log.e(TAG, "Events handler failed on $eventType (wallet '$walletId')", e)
            }
        }
    }
}

/** Whether JS currently sends its events (attachEventListeners was called). */
class EngineListeners {
    @Volatile var attached = false
}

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

private const val TAG = "WebViewGarnoVioEngine"
