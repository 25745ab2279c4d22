/*
 * Acts as the callback for bridge messages that could not be parsed. It logs the exception and
 * scrapes a call ID from the raw text. When an ID is found, it resolves the matching pending call
 * with an error response. Otherwise it can only log a warning, because no specific call can be
 * identified.
 */
package app.engine

import android.util.Log
import io.ton.garnovio.GarnoVioBridgeException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BridgeErrorHandler(
    private val engine: WebViewGarnoVioEngine,
) : (GarnoVioBridgeException, String?) -> Unit {
    override fun invoke(exception: GarnoVioBridgeException, callData: String?) {
        val bridgeContext = engine.bridgeContext
        Log.e("WebViewGarnoVioEngine", "Dispatching error for malformed message", exception)

        // Pull the call ID out of the raw text, since the message could not be parsed as JSON
        val callId =
            if (callData != null) {
                try {
                    // Returns the first quoted string value of any "id" key, even a nested one.
                    // For example, {"id":"abc","n":1} yields abc, while a numeric id such as "id":
                    // 5 gives no match and leads to the warning branch.
                    Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(callData)?.groupValues?.get(1)
                } catch (e: Exception) {
                    Log.e("WebViewGarnoVioEngine", "Failed to extract call ID from malformed JSON", e)
                    null
                }
            } else {
                null
            }

        if (callId != null) {
            val response =
                buildJsonObject {
                    put("kind", "response")
                    put("id", callId)
                    put(
                        "error",
                        buildJsonObject {
                            put("message", exception.message ?: "Bridge error")
                        },
                    )
                }
            // Uses the same kind/id shape as a normal response, but with an error object, so the
            // waiting call completes with a failure.
            bridgeContext.pendingCalls.resolve(callId, response)
        } else {
            Log.w(
                "WebViewGarnoVioEngine",
                "Could not extract call ID from malformed JSON, cannot fail specific call",
            )
        }
    }
}
