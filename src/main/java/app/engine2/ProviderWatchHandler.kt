/*
 * Turns a watch request into a streaming subscription: the payload is decoded with the registry's
 * Json instance, and its provider id, subscription id, type and address are passed to the
 * streaming manager.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderWatchRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class ProviderWatchHandler(
    private val payload: JsonElement,
    private val registry: BridgeRequestRegistry,
    private val serializer: KSerializer<KotlinProviderWatchRequest>,
    private val context: BridgeContext,
) {
    internal operator fun invoke(): String {
        val request = registry.json.decodeFromJsonElement(serializer, payload)
        context.streamingManager.watch(
            providerId = request.providerId,
            subscriptionId = request.subscriptionId,
            type = request.type,
            address = request.address,
        )
        // The empty object is returned only after watch returns, because any exception from watch
        // propagates.
        return "{}"
    }
}
