/*
 * Decodes a provider-id request from the bridge payload and drops that provider from the context's
 * provider registry, answering with an empty JSON object.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderIdRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class ProviderRemoveHandler(
    private val payload: JsonElement,
    private val registry: BridgeRequestRegistry,
    private val serializer: KSerializer<KotlinProviderIdRequest>,
    private val context: BridgeContext,
) {
    internal operator fun invoke(): String {
        val request = registry.json.decodeFromJsonElement(serializer, payload)
        // The result of remove is ignored, so an absent id still gets the empty reply.
        context.providerRegistry.providers.remove(request.providerId)
        return "{}"
    }
}
