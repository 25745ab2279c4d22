/*
 * Builds a wallet session from a dApp's JSON description and returns it as JSON. The parsed
 * TONDAppInfo goes with the wallet id, sessions directory and host-checking flag to the session
 * manager, and the result is encoded with the bridge's Json.
 */
package app.engine2

import android.util.Log
import io.ton.garnovio.api.generated.TONDAppInfo
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.bridge.optStringOrNull
import io.ton.garnovio.session.TONConnectSession
import io.ton.garnovio.session.TONConnectSessionManager
import kotlinx.serialization.json.jsonObject

internal suspend fun createSessionCoroutine(
	sessionId: String,
	dAppInfoJson: String,
	bridge: BridgeContext,
	sessionManager: TONConnectSessionManager,
	walletId: String,
	walletSessionsDir: String,
	strictHostChecking: Boolean,
): String {
	return try {
		val obj = bridge.json.parseToJsonElement(dAppInfoJson).jsonObject
		val dAppInfo =
			TONDAppInfo(
				name = obj.optString("name", ""),
				url = obj.optStringOrNull("url"),
				iconUrl = obj.optStringOrNull("iconUrl"),
				description = obj.optStringOrNull("description"),
			)
		val session =
			sessionManager.createSession(
				sessionId,
				dAppInfo,
				walletId,
				walletSessionsDir,
				strictHostChecking,
			)
		bridge.json.encodeToString(TONConnectSession.serializer(), session)
	} catch (e: Exception) {
		Log.e("WebViewGarnoVioEngine", "Failed to create session: $sessionId", e)
		// Logged, then rethrown: unlike the get and remove helpers, creation failures reach the
		// caller.
		throw e
	}
}
