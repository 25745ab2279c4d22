/*
 * Serves the engine's JS bundle from the app's assets: requests to the bundle's host are answered
 * from the asset folder with a MIME type taken from the file extension, and other URLs pass.
 */
package app.engine

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import java.io.IOException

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
