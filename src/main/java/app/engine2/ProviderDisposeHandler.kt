/*
 * Disposes a streaming provider by decoding its id and passing it to the streaming manager's
 * unregisterProvider. Unlike the remove handler, it acts on the streaming manager rather than the
 * provider registry.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderIdRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class ProviderDisposeHandler(
    private val payload: JsonElement,
    private val registry: BridgeRequestRegistry,
    private val serializer: KSerializer<KotlinProviderIdRequest>,
    private val context: BridgeContext,
) {
    internal operator fun invoke(): String {
        val request = registry.json.decodeFromJsonElement(serializer, payload)
        context.streamingManager.unregisterProvider(request.providerId)
        return "{}"
    }
}
