/*
 * The app's streaming subscriptions on the engine. subscribe asks JS to watch (streamingWatch)
 * and opens a flow for the subscription id JS returns; JS then sends `streamingUpdate` events
 * that deliver turns into StreamingEvents on that flow; collect runs an app callback on it as a
 * job; unsubscribe asks JS to stop (streamingUnwatch), and ends the flow and its jobs.
 */
package app.engine

import android.util.Log
import io.ton.garnovio.api.generated.TONBalanceUpdate
import io.ton.garnovio.api.generated.TONJettonUpdate
import io.ton.garnovio.api.generated.TONStreamingUpdate
import io.ton.garnovio.api.generated.TONTransactionsUpdate
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.core.streaming.StreamingEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class EngineStreaming(private val engine: WebViewGarnoVioEngine) {
    /** The flow of each live subscription, by subscription id. */
    val subscriptions = ConcurrentHashMap<String, MutableSharedFlow<StreamingEvent>>()

    /** The app's collectors, by collector id. */
    val jobs = ConcurrentHashMap<String, Collector>()

    data class Collector(val subscriptionId: String, val job: Job)

    /**
     * Watches [type] ("balance", "transactions", "jettons" or "connection") with [params] (for
     * example the address); returns the subscription id.
     */
    suspend fun subscribe(type: String, params: JsonObject): String {
        val result = engine.call("streamingWatch", JsonObject(params + ("type" to JsonPrimitive(type))))
        val id = result?.optString("subscriptionId").orEmpty()
        if (id.isEmpty()) throw IllegalStateException("streamingWatch returned no subscriptionId")
        subscriptions.getOrPut(id) { MutableSharedFlow(extraBufferCapacity = 64) }
        return id
    }

    /** The events of [subscriptionId]. */
    fun events(subscriptionId: String): SharedFlow<StreamingEvent> =
        subscriptions[subscriptionId] ?: throw IllegalArgumentException("Unknown subscription: $subscriptionId")

    /** Runs [onEvent] for each event of [subscriptionId] until it is unsubscribed; returns the collector id. */
    fun collect(subscriptionId: String, onEvent: suspend (StreamingEvent) -> Unit): String {
        val flow = events(subscriptionId)
        // Started undispatched, so the flow is subscribed before this returns and no update is lost.
        val job = engine.scope.launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { onEvent(it) } }
        val collectorId = "$subscriptionId#${System.identityHashCode(job)}"
        jobs[collectorId] = Collector(subscriptionId, job)
        return collectorId
    }

    /** Stops [subscriptionId] in JS and ends its collectors. */
    suspend fun unsubscribe(subscriptionId: String) {
        subscriptions.remove(subscriptionId)
        jobs.entries.removeIf { (_, collector) ->
            (collector.subscriptionId == subscriptionId).also { if (it) collector.job.cancel() }
        }
        try {
            engine.call("streamingUnwatch", buildJsonObject { put("subscriptionId", subscriptionId) })
        } catch (e: Exception) {
            Log.w("WebViewGarnoVioEngine", "streamingUnwatch failed for $subscriptionId", e)
        }
    }

    /** Handles a `streamingUpdate` event's data: {subscriptionId, updateType, update}. */
    fun deliver(data: JsonElement) {
        val obj = data as? JsonObject ?: return
        val id = obj.optString("subscriptionId")
        val flow = subscriptions[id] ?: return
        val update = obj["update"] ?: return
        val json = engine.json
        val event =
            when (obj.optString("updateType")) {
                "balance" -> StreamingEvent.BalanceUpdate(id, json.decodeFromJsonElement(TONBalanceUpdate.serializer(), update))
                "jettons" -> StreamingEvent.JettonsUpdate(id, json.decodeFromJsonElement(TONJettonUpdate.serializer(), update))
                "transactions" -> StreamingEvent.TransactionsUpdate(id, json.decodeFromJsonElement(TONTransactionsUpdate.serializer(), update))
                "connection" -> StreamingEvent.ConnectionChange(id, (update as JsonPrimitive).boolean)
                else -> StreamingEvent.Update(id, json.decodeFromJsonElement(TONStreamingUpdate.serializer(), update))
            }
        if (!flow.tryEmit(event)) Log.w("WebViewGarnoVioEngine", "Streaming buffer full, update dropped for $id")
    }
}
