/*
 * Ends a streaming subscription by decoding the unwatch request, removing its entry from the
 * streaming manager's subscriptions and cancelling that entry's job.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderUnwatchRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class ProviderUnwatchHandler(
    private val payload: JsonElement,
    private val registry: BridgeRequestRegistry,
    private val serializer: KSerializer<KotlinProviderUnwatchRequest>,
    private val context: BridgeContext,
) {
    internal operator fun invoke(): String {
        val request = registry.json.decodeFromJsonElement(serializer, payload)
        // Removing before cancelling takes the entry out of the map. For an unknown or already
        // removed id the safe calls skip cancel, and the reply is still empty.
        context.streamingManager.subscriptions.remove(request.subscriptionId)?.job?.cancel()
        return "{}"
    }
}
