/*
 * Returns, as a JSON array, the sessions that match a filter built from optional JSON text.
 */
package app.engine2

import android.util.Log
import io.ton.garnovio.session.TONConnectSession
import io.ton.garnovio.session.TONConnectSessionManager
import kotlinx.serialization.builtins.ListSerializer

internal suspend fun getFilteredSessionsCoroutine(
	filterJson: String?,
	engine: WebViewGarnoVioEngine,
	sessionManager: TONConnectSessionManager,
	bridge: BridgeContext,
): String {
	return try {
		val filter = engine.buildFilter(filterJson)
		val sessions = sessionManager.getSessions(filter)
		bridge.json.encodeToString(ListSerializer(TONConnectSession.serializer()), sessions)
	} catch (e: Exception) {
		// Any failure, including one while building the filter, gives an empty array, so callers
		// always get a parseable list.
		Log.e("WebViewGarnoVioEngine", "Failed to get filtered sessions", e)
		"[]"
	}
}
