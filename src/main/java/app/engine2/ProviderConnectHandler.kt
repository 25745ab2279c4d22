/*
 * Decodes a provider-id request and suspends while the matching streaming provider connects, then
 * replies with an empty JSON object.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderIdRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class ProviderConnectHandler(
    private val payload: JsonElement,
    private val registry: BridgeRequestRegistry,
    private val serializer: KSerializer<KotlinProviderIdRequest>,
    private val context: BridgeContext,
) {
    internal suspend operator fun invoke(): String {
        val request = registry.json.decodeFromJsonElement(serializer, payload)
        // When no provider has this id, connect is skipped and the call still succeeds.
        context.streamingManager.providers[request.providerId]?.connect()
        return "{}"
    }
}
