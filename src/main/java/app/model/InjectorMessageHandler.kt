/*
 * Routes messages posted by the injected bridge script. A bridge request is recorded as pending in
 * the shared BridgeSessions under its messageId and then handed to the GarnoVio engine through
 * two coroutines on the sessions' scope. One coroutine emits a BridgeRequest event. The other
 * enables the session and sends back either the result or an error object. Every reply goes
 * through sendResponse with the request's own messageId.
 */
package app.model

import android.util.Log
import io.ton.garnovio.GarnoVioException
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.event.TONGarnoVioEvent as GarnoVioEvent
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val TAG = "TonConnectInjector"

class InjectorMessageHandler(
    val messageType: String,
    val owner: BridgeSessions,
    val payload: JsonObject
) {

    /**
     * Returns at once; the engine work runs later in coroutines, so callers cannot rely on a reply
     * having been sent when this returns.
     */
    fun handle() {
        when (messageType) {
            "TONCONNECT_BRIDGE_REQUEST" -> {

                // Every request shares the fixed session "main", which is also the fallback
                // frameId.
                val sessionId = "main"
                val frameId = payload.optString("frameId", sessionId)
                val messageId = payload.optString("messageId")
                val method = payload.optString("method", "unknown")

                // Without a messageId no reply could be addressed, so the request is dropped after
                // logging and no pending entry is made.
                if (messageId.isEmpty()) {
                    Log.e(TAG, "Bridge request missing messageId")
                    return
                }

                // The entry is stored before the engine check, so even the engine-missing error
                // path leaves a pending record for this messageId.
                owner.pendingRequests[messageId] = PendingRequest(
                    frameId = frameId,
                    messageId = messageId,
                    method = method,
                    timestamp = System.currentTimeMillis()
                )

                val engine = owner.garnoVio.engine
                // With no engine, a code 500 error object is sent and neither coroutine starts.
                if (engine == null) {
                    Log.e(TAG, "GarnoVio engine not available!")
                    val errorResp = buildJsonObject {
                        put("error", buildJsonObject {
                            put("message", "Wallet engine not initialized")
                            put("code", 500)
                        })
                    }
                    owner.sendResponse(messageId, errorResp)
                    return
                }

                // Fire-and-forget: a failed emit is only logged and does not stop the session
                // request below, and this code sets no order between the two launches.
                owner.scope.launch {
                    try {
                        engine.emit(
                            GarnoVioEvent.BridgeRequest(
                                sessionId = sessionId,
                                method = method,
                            )
                        )
                    } catch (error: Exception) {
                        Log.w(TAG, "Failed to register dApp with wallet", error)
                    }
                }

                owner.scope.launch {
                    try {
                        val response = engine.enableGarnoVioSession(payload)
                        owner.sendResponse(messageId, response)
                    } catch (err: Exception) {
                        Log.e(TAG, "Bridge request failed", err)
                        // For a GarnoVioException the reply body comes from payloadFromError; if
                        // that yields null, no reply is sent for this messageId.
                        if (err is GarnoVioException) {
                            val payload = payloadFromError(err)
                            payload?.let { owner.sendResponse(messageId, it) }
                        } else {
                            // Any other failure gets a code 500 error, using the exception message
                            // or "Bridge request failed" when the message is null.
                            val errorResp = buildJsonObject {
                                put("error", buildJsonObject {
                                    put("message", err.message ?: "Bridge request failed")
                                    put("code", 500)
                                })
                            }
                            owner.sendResponse(messageId, errorResp)
                        }
                    }
                }
            }
            else -> Log.w(TAG, "Unknown message type: $messageType")
        }
    }

}
