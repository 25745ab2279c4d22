/*
 * Clears all TON Connect sessions through the session manager, logging and swallowing any
 * Exception so the caller continues.
 */
package app.engine2

import android.util.Log
import io.ton.garnovio.session.TONConnectSessionManager

class SessionClearTask(
    private val sessionManager: TONConnectSessionManager,
) {
    suspend operator fun invoke() {
        try {
            sessionManager.clearSessions()
        } catch (e: Exception) {
            Log.e("WebViewGarnoVioEngine", "Failed to clear sessions", e)
        }
    }
}
