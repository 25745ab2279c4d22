/*
 * Connects the GarnoVio WebView to its engine and forwards load and bridge failures to it. A
 * failed main-frame load fails the engine's transport and calls its error handler. When a page
 * finishes, the client first sets the JavaScript log level and then passes the bridge port to the
 * page, so the port is handed off only after the bundle has loaded. Resource requests go to the
 * engine's interceptor before default handling.
 */
package app.engine2

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.ton.garnovio.GarnoVioBridgeException
import io.ton.garnovio.bridge.BuildConfig

internal class BridgeWebViewClient(
    private val engine: WebViewGarnoVioEngine,
) : WebViewClient() {

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        val description = error?.description?.toString() ?: "unknown"
        val url = request?.url?.toString() ?: "unknown"
        Log.e(TAG, "WebView load failed: $description url=$url")
        // Only main-frame failures stop the bridge; a failed subresource is only logged above.
        if (request?.isForMainFrame == true) {
            val exception = GarnoVioBridgeException(
                "Failed to load GarnoVio bundle ($description). " +
                    "Run `pnpm -w --filter androidkit build` and recompile.",
            )
            // The transport may still be null at this point, and then only the error handler is
            // told.
            engine.transport?.fail(exception)
            engine.errorHandler.invoke(exception, null)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val logLevel = BuildConfig.LOG_LEVEL
        view?.evaluateJavascript(
            "window.__GARNOVIO_LOG_LEVEL__ = '$logLevel';",
        ) { result ->
            logLevelSet(logLevel, result)
        }
        // A failed port handoff becomes a bridge exception for both the transport and the error
        // handler, rather than escaping this WebView callback.
        runCatching {
            engine.transportImpl.handOffPortToJs()
        }.onFailure { error ->
            Log.e(TAG, "Failed to hand off bridge port to JS", error)
            val exception = GarnoVioBridgeException("Failed to hand off bridge port: ${error.message}")
            engine.transportImpl.fail(exception)
            engine.errorHandler.invoke(exception, null)
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // A request with no URL goes straight to default handling. Otherwise a non-null
        // interceptor response is used, and null falls back to super.
        val url = request?.url ?: return super.shouldInterceptRequest(view, request)
        return engine.interceptor.shouldInterceptRequest(url) ?: super.shouldInterceptRequest(view, request)
    }

    private companion object {
        private const val TAG = "WebViewGarnoVioEngine"

        // No-op: debug logs are not emitted.
        private fun logLevelSet(logLevel: String, result: String?) {
        }
    }
}
