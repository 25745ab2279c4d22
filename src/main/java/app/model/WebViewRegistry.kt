/*
 * Remembers which dApp WebView each TON Connect session belongs to, so the wallet side can reach
 * the page of a session. WebViews are held weakly: a collected WebView drops out on lookup.
 */
package app.model

import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Sessions registered against the WebView that opened them.
 */
object WebViewRegistry {
    private val webViews = ConcurrentHashMap<String, WeakReference<WebView>>()

    /** Links [sessionId] to [webView], replacing an earlier link of that session. */
    fun registerWebView(sessionId: String, webView: WebView) {
        webViews[sessionId] = WeakReference(webView)
    }

    /** The WebView of [sessionId], or null when none is registered or it was collected. */
    fun getWebView(sessionId: String): WebView? =
        webViews[sessionId]?.get() ?: run { webViews.remove(sessionId); null }
}
