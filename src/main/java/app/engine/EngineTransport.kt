/*
 * The engine's transport: the WebMessagePort channel handed to the page on every load of the
 * bundle, over which calls and replies travel as JSON text, and which fails waiting calls when it
 * fails.
 */
package app.engine

import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import io.ton.garnovio.GarnoVioBridgeException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.JsonObject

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
