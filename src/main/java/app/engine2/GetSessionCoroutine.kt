/*
 * Looks up one session by id and returns it as JSON, or null.
 */
package app.engine2

import android.util.Log
import io.ton.garnovio.session.TONConnectSession
import io.ton.garnovio.session.TONConnectSessionManager

internal suspend fun getSessionCoroutine(
	sessionId: String,
	sessionManager: TONConnectSessionManager,
	bridge: BridgeContext,
): String? {
	return try {
		val session = sessionManager.getSession(sessionId) ?: return null
		bridge.json.encodeToString(TONConnectSession.serializer(), session)
	} catch (e: Exception) {
		Log.e("WebViewGarnoVioEngine", "Failed to get session: $sessionId", e)
		// Errors also yield null, so callers cannot tell a failure from an unknown id.
		null
	}
}
