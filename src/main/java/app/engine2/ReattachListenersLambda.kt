/*
 * Re-registers event listeners on the bridge context, and logs and swallows any exception so the
 * caller never sees the failure.
 */
package app.engine2

import android.util.Log

class ReattachListenersLambda(
    private val context: BridgeContext,
) {
    suspend fun invoke() {
        try {
            context.reattachListeners()
        } catch (e: Exception) {
            Log.e("WebViewGarnoVioEngine", "Failed to re-setup event listeners after JS context loss", e)
        }
    }
}
