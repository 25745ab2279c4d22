/*
 * Serves a request arriving from the JS side by dispatching its method and params through the
 * context, then replying under the same requestId with either the response or an error message.
 */
package app.engine2

import android.util.Log
import kotlinx.serialization.json.JsonObject

class ReverseRpcLambda(
    private val context: BridgeContext,
    private val method: String,
    private val params: JsonObject,
    private val requestId: String,
) {
    suspend fun invoke() {
        try {
            val response = context.requestRegistry.dispatch(method, params)
            context.replyToRequest(requestId, response, null)
        } catch (e: Exception) {
            Log.e("WebViewGarnoVioEngine", "Reverse-RPC request failed: method=$method", e)
            // An exception with no message is reported as "Unknown error", so a reply is attempted
            // on both paths.
            context.replyToRequest(requestId, null, e.message ?: "Unknown error")
        }
    }
}
