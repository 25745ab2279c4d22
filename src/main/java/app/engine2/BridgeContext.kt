/*
 * The per-engine state that the bridge handlers receive: the calls waiting for a JS reply, the
 * dispatch of every message arriving from JS (replies, requests, events), the Json of the bridge,
 * the app's adapters, the signer, provider and streaming registries, and the reply to a JS
 * request. Inside this package the engine class is also reachable under its plain name.
 */
package app.engine2

import android.util.Log
import app.streaming.KotlinStakingProviderManager
import app.streaming.KotlinSwapProviderManager
import app.streaming.ProviderRegistry
import app.streaming.SignerRegistry
import app.streaming.StreamingProviderManager
import io.ton.garnovio.GarnoVioBridgeException
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.model.TONWalletAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

typealias WebViewGarnoVioEngine = app.engine.WebViewGarnoVioEngine

/** Bridge state of one [engine]; see WebViewGarnoVioEngine for the message shapes. */
class BridgeContext(
    val engine: WebViewGarnoVioEngine,
    val json: Json,
) {
    /** Calls sent to JS that wait for their `response`, by call id. */
    val pendingCalls = PendingCalls()

    /** The app's wallet adapters the engine signs with, by adapter id. */
    val adapters = ConcurrentHashMap<String, TONWalletAdapter>()
    val signerRegistry = SignerRegistry()
    val swapProviders = KotlinSwapProviderManager()
    val stakingProviders = KotlinStakingProviderManager()

    /** The registry the staking handlers look providers up in. */
    internal val providerRegistry: ProviderRegistry<*> get() = stakingProviders
    val streamingManager = StreamingProviderManager(engine, json)

    /** The JS-to-Kotlin request handlers by method name. */
    val requestRegistry: BridgeRequestRegistry by lazy { BridgeRequestRegistry(json, this) }

    /** Routes wallet events to the app's handlers. */
    val eventRouter get() = engine.eventRouter

    /** The adapter registered under [adapterId]; throws when there is none. */
    fun adapter(adapterId: String): TONWalletAdapter =
        adapters[adapterId] ?: throw IllegalArgumentException("Adapter not found: $adapterId")

    /** Registers the app's [adapter] and returns the id JS names it by. */
    fun registerAdapter(adapter: TONWalletAdapter): String {
        val id = "adapter_${adapterIds.incrementAndGet()}_${adapter.identifier()}"
        adapters[id] = adapter
        return id
    }

    private val adapterIds = AtomicLong()

    /** Handles one parsed message from JS by its kind. */
    fun dispatch(message: JsonObject) {
        when ((message["kind"] as? JsonPrimitive)?.content) {
            "response" -> {
                val id = (message["id"] as? JsonPrimitive)?.content
                if (id == null) Log.w(TAG, "Response without id") else pendingCalls.resolve(id, message)
            }
            "request" -> {
                val id = (message["id"] as? JsonPrimitive)?.content
                if (id == null) {
                    Log.w(TAG, "Request without id")
                    return
                }
                val method = (message["method"] as? JsonPrimitive)?.content.orEmpty()
                val params = message["params"] as? JsonObject ?: JsonObject(emptyMap())
                engine.scope.launch { ReverseRpcLambda(this@BridgeContext, method, params, id).invoke() }
            }
            "event" -> engine.handleEvent(message)
            else -> Log.w(TAG, "Unknown bridge message kind: ${message["kind"]}")
        }
    }

    /** Answers the JS request [requestId] with the JSON text [response], or with [error]. */
    fun replyToRequest(requestId: String, response: String?, error: String?) {
        val reply = buildJsonObject {
            put("kind", "response")
            put("id", requestId)
            if (error != null) {
                put("error", buildJsonObject { put("message", error) })
            } else {
                put("result", response?.let { json.parseToJsonElement(it) } ?: JsonNull)
            }
        }
        engine.transportImpl.send(reply.toString())
    }

    /** Asks JS to send its events again (after its context was lost and reloaded). */
    suspend fun reattachListeners() {
        engine.call("attachEventListeners", null)
        engine.listeners.attached = true
    }

    /** Asks JS to stop sending events. */
    suspend fun removeListeners() {
        engine.listeners.attached = false
        engine.call("detachEventListeners", null)
    }

    /** The calls sent to JS and not answered yet. */
    class PendingCalls {
        private val calls = ConcurrentHashMap<String, CompletableDeferred<JsonObject>>()
        private val ids = AtomicLong()

        /** Registers a new call and returns its id with the reply it will get. */
        fun open(): Pair<String, CompletableDeferred<JsonObject>> {
            val id = "k${ids.incrementAndGet()}"
            val reply = CompletableDeferred<JsonObject>()
            calls[id] = reply
            return id to reply
        }

        /** Completes the call [id] with its `response` message; an unknown id is logged. */
        fun resolve(id: String, response: JsonObject) {
            calls.remove(id)?.complete(response) ?: Log.w(TAG, "No pending call for response id=$id")
        }

        fun remove(id: String) {
            calls.remove(id)
        }

        /** Fails every waiting call with [error]. */
        fun failAll(error: GarnoVioBridgeException) {
            for (id in calls.keys.toList()) calls.remove(id)?.completeExceptionally(error)
        }
    }

    private companion object {
        const val TAG = "WebViewGarnoVioEngine"
    }
}
