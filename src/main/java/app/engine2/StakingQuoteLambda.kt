/*
 * Handles the bridge's staking-quote request, following the same shape as the swap builder. The
 * request is decoded with the registry's Json into a provider quote request. Its params string is
 * then decoded with the owner's Json into staking quote params.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONStakingQuoteParams
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderQuoteRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal class StakingQuoteLambda(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<Any?>,
    private val resultSerializer: KSerializer<Any?>,
    private val owner: BridgeContext,
) : suspend (JsonElement) -> String? {

    override suspend fun invoke(request: JsonElement): String? {
        // A decoded value that is not a KotlinProviderQuoteRequest fails this cast with
        // ClassCastException.
        val payload = registry.json.decodeFromJsonElement(requestSerializer, request) as KotlinProviderQuoteRequest
        val params = owner.json.decodeFromString(
            TONStakingQuoteParams.serializer(JsonElement.serializer()),
            payload.params,
        )
        // The quote comes from the staking provider whose id the payload names, and it is encoded
        // back with the registry's Json and resultSerializer.
        return registry.json.encodeToString(
            resultSerializer,
            owner.stakingProviders
                .requireProvider(payload.providerId)
                .getQuote(params),
        )
    }
}
