/*
 * Stand-in, for tests and the example only: a Robolectric shadow of android.webkit.WebView that
 * plays the browser for the engine's hidden WebView. Robolectric's WebView runs no JavaScript, so
 * when the engine loads its bundle URL this shadow reports a successful page load (which makes the
 * engine hand its port to the page), and the port the engine posts to the page is given to
 * JsEngineStandIn, the stand-in for the JS bundle, with the page's `GarnoVioNative` object. Any
 * other URL loads as Robolectric's WebView does.
 */
package standin

import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebView
import app.engine.BundleInterceptor
import app.engine2.WebViewInjectedBridge
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class StandInWebViewShadow : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        // Robolectric runs the page callbacks of a load whose type was set before it.
        if (url == BundleInterceptor.BUNDLE_URL && pageLoads) performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url)
    }

    @Implementation
    protected fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
        val port = message.ports?.firstOrNull() as? RoboWebMessagePort ?: return
        JsEngineStandIn.attach(port, getJavascriptInterface(WebViewInjectedBridge.NAME) as? WebViewInjectedBridge)
    }

    companion object {
        /** Whether the bundle's page loads; a test sets false to leave the load to itself. */
        @Volatile
        @JvmStatic
        var pageLoads = true
    }
}
