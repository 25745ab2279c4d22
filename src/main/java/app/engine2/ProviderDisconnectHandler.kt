/*
 * Counterpart of the connect handler: decodes a provider-id request, suspends while that streaming
 * provider disconnects, then returns an empty JSON object.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderIdRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class ProviderDisconnectHandler(
    private val payload: JsonElement,
    private val registry: BridgeRequestRegistry,
    private val serializer: KSerializer<KotlinProviderIdRequest>,
    private val context: BridgeContext,
) {
    internal suspend operator fun invoke(): String {
        val request = registry.json.decodeFromJsonElement(serializer, payload)
        // A missing provider is skipped silently, and exceptions thrown by disconnect reach the
        // caller.
        context.streamingManager.providers[request.providerId]?.disconnect()
        return "{}"
    }
}
