/*
 * The TonConnect bridge injected into one dApp WebView. inject() installs a JavaScript interface
 * and a page client: on every page start and finish the bridge script is (re)installed under the
 * wallet's jsBridgeKey and the engine is told (emitBrowserPageStarted / emitBrowserPageFinished).
 * The script posts {type, messageId, method, params, frameId} messages; a
 * TONCONNECT_BRIDGE_REQUEST is announced to the engine (emitBrowserBridgeRequest) and answered
 * through InjectorMessageHandler, which hands the answer to this object's sendResponse to
 * resolve the page's promise of that messageId. Sessions that a connect creates, and those the
 * engine already lists, are registered against the WebView in WebViewRegistry; the WebView's tag
 * points back to this object.
 */
package app.model

import android.graphics.Bitmap
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.engine2.WebViewTagAccess
import io.ton.garnovio.TONGarnoVio
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.event.BrowserEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

private const val TAG = "TonConnectInjector"

/**
 * Injects the TonConnect bridge described by [options] into [webView] and serves its requests
 * with the engine of [garnoVio]; page, request and error events also go to [onEvent].
 */
class BridgeSessions @JvmOverloads constructor(
    val webView: WebView,
    val garnoVio: TONGarnoVio,
    private val options: InjectOptions,
    private val onEvent: (BrowserEvent) -> Unit = {},
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    /** The SDK whose engine answers the page; the same object as [garnoVio]. */
    val bridge: TONGarnoVio get() = garnoVio

    /** Requests of the page not answered yet, by messageId. */
    val pendingRequests = ConcurrentHashMap<String, PendingRequest>()

    /** The last page URL seen, used while the WebView reports none. */
    @Volatile var fallbackUrl: String = ""

    /** The session last registered by this page, if any. */
    @Volatile var currentSessionId: String? = null

    /** Installs the bridge; call once before loading the dApp. */
    fun inject() {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(PageInterface(), INTERFACE_NAME)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pageStarted(url.orEmpty())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageFinished(url.orEmpty())
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) onEvent(BrowserEvent.Error(error?.description?.toString() ?: "unknown"))
            }
        }
        WebViewTagAccess.setViewTagSession(webView, this)
        scope.launch { RegisterExistingSessions(this@BridgeSessions).registerExisting() }
    }

    /** A page began loading: reinstalls the script and tells the engine. */
    fun pageStarted(url: String) {
        fallbackUrl = url
        runOnPage(bridgeScript)
        onEvent(BrowserEvent.PageStarted(url))
        scope.launch { EmitPageStarted(this@BridgeSessions, url).emit() }
    }

    /** A page finished loading: makes sure the script is there and tells the engine. */
    fun pageFinished(url: String) {
        fallbackUrl = url
        runOnPage(bridgeScript)
        onEvent(BrowserEvent.PageFinished(url))
        scope.launch { EmitPageFinished(this@BridgeSessions, url).emit() }
    }

    /**
     * Resolves the page's request [messageId] with [response]; a successful connect also
     * registers its session against this WebView.
     */
    fun sendResponse(messageId: String, response: JsonObject) {
        val pending = pendingRequests.remove(messageId)
        if (pending != null && "error" !in response) {
            scope.launch { RegisterSession(this@BridgeSessions, pending, response).register() }
        }
        runOnPage("window[${JsonPrimitive(options.walletInfo.jsBridgeKey)}].tonconnect._response(${JsonPrimitive(messageId)}, $response);")
    }

    private fun runOnPage(script: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) webView.evaluateJavascript(script, null)
        else webView.post { webView.evaluateJavascript(script, null) }
    }

    /** Receives the messages of the injected script (on the WebView's JavaScript thread). */
    inner class PageInterface {
        @JavascriptInterface
        fun postMessage(message: String) {
            val payload = try {
                Json.parseToJsonElement(message).jsonObject
            } catch (e: Exception) {
                Log.e(TAG, "Malformed bridge message", e)
                onEvent(BrowserEvent.Error("Malformed bridge message: ${e.message}"))
                return
            }
            val type = payload.optString("type")
            if (type == "TONCONNECT_BRIDGE_REQUEST") {
                val messageId = payload.optString("messageId")
                val method = payload.optString("method", "unknown")
                onEvent(BrowserEvent.BridgeRequest(messageId, method, message))
                garnoVio.engine?.let { engine ->
                    scope.launch { EmitBridgeRequest(engine, messageId, method, payload).emit() }
                }
            }
            InjectorMessageHandler(type, this@BridgeSessions, payload).handle()
        }
    }

    /** The bridge script: window[jsBridgeKey].tonconnect, installed once per document. */
    private val bridgeScript: String by lazy {
        val key = JsonPrimitive(options.walletInfo.jsBridgeKey)
        val injected = Json.encodeToString(InjectOptions.serializer(), options)
        """
        (function () {
          var key = $key;
          if (window[key] && window[key].tonconnect) return;
          var o = $injected, pending = {}, seq = 0;
          function request(method, params) {
            return new Promise(function (resolve) {
              var id = 'tc-' + Date.now() + '-' + (seq++);
              pending[id] = resolve;
              $INTERFACE_NAME.postMessage(JSON.stringify({ type: 'TONCONNECT_BRIDGE_REQUEST', messageId: id,
                method: method, params: params, frameId: window === window.top ? 'main' : location.href }));
            });
          }
          window[key] = { tonconnect: {
            deviceInfo: o.deviceInfo, walletInfo: o.walletInfo, isWalletBrowser: o.isWalletBrowser,
            protocolVersion: o.deviceInfo.maxProtocolVersion,
            connect: function (version, req) { return request('connect', { protocolVersion: version, request: req }); },
            restoreConnection: function () { return request('restoreConnection', {}); },
            send: function (message) { return request('send', message); },
            listen: function (cb) { return function () {}; },
            _response: function (id, r) { var p = pending[id]; if (p) { delete pending[id]; p(r); } }
          } };
        })();
        """.trimIndent()
    }

    companion object {
        /** Name of the JavaScript interface the injected script posts to. */
        const val INTERFACE_NAME = "GarnoVioTonConnectBridge"

        /**
         * Registers the session that the answered [request] opened: the id in [response] when
         * the reply names one, else (after a connect) the engine's latest listed session.
         */
        internal suspend fun registerSession(owner: BridgeSessions, request: PendingRequest, response: JsonObject) {
            val sessionId = response.optString("sessionId")
            if (sessionId.isNotEmpty()) {
                WebViewRegistry.registerWebView(sessionId, owner.webView)
                owner.currentSessionId = sessionId
            } else if (request.method == "connect" && response.optString("event") != "connect_error") {
                QuerySessionId(owner, owner.currentSessionId.orEmpty()).query()
            }
        }
    }
}

/**
 * The reply body for a failed bridge request: the engine's own error object when the exception's
 * message carries one as JSON, else {"error": {"message", "code": 0}} (TON Connect's unknown
 * error); null when the exception says nothing.
 */
internal fun payloadFromError(error: Exception): JsonObject? {
    val message = error.message?.takeIf { it.isNotBlank() } ?: return null
    val parsed = runCatching { Json.parseToJsonElement(message) as? JsonObject }.getOrNull()
    return when {
        parsed != null && "error" in parsed -> parsed
        parsed != null && "message" in parsed -> buildJsonObject { put("error", parsed) }
        else -> buildJsonObject {
            put("error", buildJsonObject {
                put("message", message)
                put("code", 0)
            })
        }
    }
}
