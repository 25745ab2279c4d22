/*
 * Handles a remove-provider request: it decodes the JSON into a KotlinProviderIdRequest, drops
 * that providerId from the context's providers, and returns an empty JSON object.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderIdRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class RemoveProviderLambda(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<KotlinProviderIdRequest>,
    private val context: BridgeContext,
) {
    suspend fun invoke(requestJson: JsonElement): String {
        val request = registry.json.decodeFromJsonElement(requestSerializer, requestJson)
        // The id is not checked for existence, and "{}" is returned either way.
        context.swapProviders.providers.remove(request.providerId)
        return "{}"
    }
}
