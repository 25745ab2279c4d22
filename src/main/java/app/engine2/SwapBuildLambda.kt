/*
 * Handles the bridge's swap-build request and returns its result as a JSON string. The request is
 * decoded with the registry's Json into a provider build request, whose params field is itself a
 * JSON string. That string is then decoded separately with the owner's Json as swap params.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONSwapParams
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderBuildRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal class SwapBuildLambda(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<Any?>,
    private val resultSerializer: KSerializer<Any?>,
    private val owner: BridgeContext,
) : suspend (JsonElement) -> String? {

    override suspend fun invoke(request: JsonElement): String? {
        // The cast throws ClassCastException if requestSerializer yields anything other than a
        // KotlinProviderBuildRequest.
        val payload = registry.json.decodeFromJsonElement(requestSerializer, request) as KotlinProviderBuildRequest
        val params = owner.json.decodeFromString(
            TONSwapParams.serializer(JsonElement.serializer()),
            payload.params,
        )
        // The provider is chosen by payload.providerId, and its transaction is encoded with the
        // registry's Json, the same one that decoded the request.
        return registry.json.encodeToString(
            resultSerializer,
            owner.swapProviders
                .requireProvider(payload.providerId)
                .buildSwapTransaction(params),
        )
    }
}
