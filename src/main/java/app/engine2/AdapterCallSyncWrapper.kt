/*
 * Runs one adapter call from the WebView bridge for a given method name and raw parameter string.
 */
package app.engine2

import android.util.Log
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject

/**
 * Runs [WebViewInjectedBridge.adapterCallSyncInternal] with a one-second timeout,
 * logging and rethrowing any failure.
 */
class AdapterCallSyncWrapper(
    private val bridge: WebViewInjectedBridge,
    private val context: BridgeContext,
    private val method: String,
    private val paramsJson: String,
) {
    suspend operator fun invoke(): String =
        try {
            // Parsing happens inside the timeout block, so a malformed or non-object paramsJson
            // fails here and is logged in the same way as a timeout.
            withTimeout(1000L) {
                bridge.adapterCallSyncInternal(
                    method,
                    context.json.parseToJsonElement(paramsJson).jsonObject,
                )
            }
        } catch (e: Exception) {
            // A timeout surfaces as TimeoutCancellationException, which is an Exception, so it is
            // logged too. Rethrowing means callers never get a fallback string.
            Log.e(
                "WebViewGarnoVioEngine",
                "adapterCallSync($method) failed",
                e,
            )
            throw e
        }
}
