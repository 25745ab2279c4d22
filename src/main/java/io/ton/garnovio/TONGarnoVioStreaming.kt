/*
 * The SDK's streaming operations and the functions an app passes by reference. An app registers
 * its Kotlin streaming provider with the engine (which then drives it with the kotlinProvider*
 * requests), subscribes to the engine's streaming updates as StreamingEvents, and hands the
 * engine typed functions that JS calls by their reference id (callByReference).
 */
package io.ton.garnovio

import io.ton.garnovio.core.streaming.StreamingEvent
import io.ton.garnovio.streaming.ITONStreamingProvider
import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Registers the app's streaming [provider]; the engine watches balances, transactions, jettons
 * and the connection status through it. Returns the provider id the engine names it by.
 */
suspend fun TONGarnoVio.registerStreamingProvider(provider: ITONStreamingProvider): String {
    val engine = liveEngine()
    val providerId = "streaming_${UUID.randomUUID()}"
    engine.bridgeContext.streamingManager.registerProvider(providerId, provider)
    engine.call("registerStreamingProvider", buildJsonObject { put("providerId", providerId) })
    return providerId
}

/** Removes the streaming provider [providerId]; the engine disposes of it and its watches. */
suspend fun TONGarnoVio.removeStreamingProvider(providerId: String) {
    liveEngine().call("removeStreamingProvider", buildJsonObject { put("providerId", providerId) })
}

/**
 * Watches [type] ("balance", "transactions", "jettons" or "connection") of [address]; [onEvent]
 * gets each update until [unsubscribeStreaming] or destroy. Returns the subscription id.
 */
suspend fun TONGarnoVio.subscribeStreaming(
    type: String,
    address: String?,
    onEvent: suspend (StreamingEvent) -> Unit,
): String {
    val streaming = liveEngine().streaming
    val subscriptionId = streaming.subscribe(type, buildJsonObject { address?.let { put("address", it) } })
    streaming.collect(subscriptionId, onEvent)
    return subscriptionId
}

/** Stops the subscription [subscriptionId] and its callbacks. */
suspend fun TONGarnoVio.unsubscribeStreaming(subscriptionId: String) = liveEngine().streaming.unsubscribe(subscriptionId)

/**
 * Passes [function] to the engine by reference: returns the id JS calls it by
 * (`callByReference {refId, args}`, the first argument decoded as [A], the result encoded as [R]).
 */
inline fun <reified A, reified R> TONGarnoVio.registerFunction(noinline function: suspend (A) -> R): String =
    (engine ?: throw GarnoVioBridgeException("GarnoVio SDK is destroyed")).wrappedFunctions.registerTyped(function)
