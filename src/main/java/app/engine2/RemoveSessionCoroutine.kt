/*
 * Removes a session by id; failures are only logged, never passed to the caller.
 */
package app.engine2

import android.util.Log
import io.ton.garnovio.session.TONConnectSessionManager

internal suspend fun removeSessionCoroutine(
	sessionManager: TONConnectSessionManager,
	sessionId: String,
) {
	try {
		sessionManager.removeSession(sessionId)
	} catch (e: Exception) {
		Log.e("WebViewGarnoVioEngine", "Failed to remove session: $sessionId", e)
	}
}
