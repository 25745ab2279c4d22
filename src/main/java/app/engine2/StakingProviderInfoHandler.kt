/*
 * Decodes a staking provider-info request from JSON, finds the named provider in the owner's
 * registry, asks it for its info and returns that info encoded as a JSON string.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinStakingGetProviderInfoRequest
import io.ton.garnovio.staking.ITONStakingProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

class StakingProviderInfoHandler(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<Any?>,
    private val responseSerializer: KSerializer<Any?>,
    private val owner: BridgeContext,
) {
    suspend operator fun invoke(element: JsonElement): String {
        // The cast expects requestSerializer to produce this request type; any other type throws a
        // ClassCastException.
        val request = registry.json
            .decodeFromJsonElement(requestSerializer, element) as KotlinStakingGetProviderInfoRequest
        val staking =
            owner.providerRegistry.requireProvider(request.providerId) as ITONStakingProvider
        // A null networkChainId passes null to info; otherwise the chain id is wrapped in a
        // TONNetwork.
        val info = staking.info(request.networkChainId?.let { TONNetwork(it) })
        return registry.json.encodeToString(responseSerializer, info)
    }
}
