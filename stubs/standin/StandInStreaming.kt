/*
 * Part of the stand-in, for tests and the example only, for the wallet engine's JS bundle: its
 * streaming. The app's Kotlin streaming providers are registered by id; a watch is served by the
 * last one registered: the page connects the provider on its
 * first watch (kotlinProviderConnect), has it watch (kotlinProviderWatch), turns each update the
 * provider sends back (kotlinProviderDispatch) into a `streamingUpdate` event for the app's
 * subscription, and on the last unwatch of a provider disconnects it. Removing a provider disposes
 * of it (kotlinProviderDispose). The page has no streaming source of its own.
 */
package standin

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import standin.JsEngineStandIn.Companion.str

private const val PROVIDERS = "streaming:providers"
private const val SUBSCRIPTION = "streaming:subscription:"

/** The Kotlin provider's watch type of each watch type the app names. */
private val watchTypes = mapOf(
    "balance" to "watchBalance",
    "transactions" to "watchTransactions",
    "jettons" to "watchJettons",
    "connection" to "watchConnectionStatus",
)

private val subscriptionIds = AtomicInteger()

private fun providerParams(providerId: String) = buildJsonObject { put("providerId", providerId) }

/** The registered Kotlin providers, oldest first. */
private fun JsEngineStandIn.providers(): List<String> =
    (state[PROVIDERS] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()

private fun JsEngineStandIn.setProviders(ids: List<String>) {
    state[PROVIDERS] = JsonArray(ids.map(::JsonPrimitive))
}

/** The live subscriptions ({providerId, type}) of [providerId], by subscription id. */
private fun JsEngineStandIn.subscriptionsOf(providerId: String): Map<String, JsonObject> =
    state.filterKeys { it.startsWith(SUBSCRIPTION) }
        .mapValues { it.value as JsonObject }
        .filterValues { it.str("providerId") == providerId }

internal val streamingMethods: Map<String, StandInMethod> = mapOf(
    "registerStreamingProvider" to { p -> setProviders(providers() - p.str("providerId") + p.str("providerId")); JsonNull },
    "removeStreamingProvider" to { p ->
        val providerId = p.str("providerId")
        setProviders(providers() - providerId)
        subscriptionsOf(providerId).keys.forEach { state.remove(it) }
        request("kotlinProviderDispose", providerParams(providerId))
        JsonNull
    },
    "streamingWatch" to { p ->
        val type = p.str("type")
        val kotlinType = watchTypes[type] ?: throw IllegalArgumentException("Unknown watch type: $type")
        val providerId = providers().lastOrNull() ?: throw IllegalStateException("No streaming provider for $type")
        val subscriptionId = "$type-${subscriptionIds.incrementAndGet()}"
        if (subscriptionsOf(providerId).isEmpty()) request("kotlinProviderConnect", providerParams(providerId))
        state[SUBSCRIPTION + subscriptionId] = buildJsonObject { put("providerId", providerId); put("type", type) }
        request(
            "kotlinProviderWatch",
            buildJsonObject {
                put("providerId", providerId)
                put("subscriptionId", subscriptionId)
                put("type", kotlinType)
                p["address"]?.let { put("address", it) }
            },
        )
        buildJsonObject { put("subscriptionId", subscriptionId) }
    },
    "streamingUnwatch" to { p ->
        val subscriptionId = p.str("subscriptionId")
        val subscription = state.remove(SUBSCRIPTION + subscriptionId) as? JsonObject
        if (subscription != null) {
            val providerId = subscription.str("providerId")
            request("kotlinProviderUnwatch", buildJsonObject { put("subscriptionId", subscriptionId) })
            if (subscriptionsOf(providerId).isEmpty()) request("kotlinProviderDisconnect", providerParams(providerId))
        }
        JsonNull
    },
    "kotlinProviderDispatch" to { p ->
        val subscriptionId = p.str("subscriptionId")
        val subscription = state[SUBSCRIPTION + subscriptionId] as? JsonObject
            ?: throw IllegalArgumentException("Unknown subscription: $subscriptionId")
        event(
            "streamingUpdate",
            buildJsonObject {
                put("subscriptionId", subscriptionId)
                put("updateType", subscription.str("type"))
                put("update", Json.parseToJsonElement(p.str("updateJson")))
            },
        )
        JsonNull
    },
)
