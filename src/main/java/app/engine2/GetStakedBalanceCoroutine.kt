/*
 * Asks a registered staking provider for a user's staked balance and returns it as JSON text. The
 * request carries the provider id, the user's address as a string and an optional chain id.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinStakingGetStakedBalanceRequest
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.staking.ITONStakingProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal suspend fun getStakedBalanceCoroutine(
	requestJson: JsonElement,
	registry: BridgeRequestRegistry,
	kotlinStakingGetStakedBalanceSer: KSerializer<KotlinStakingGetStakedBalanceRequest>,
	anyNullableSer: KSerializer<Any?>,
	bridge: BridgeContext,
): String {
	val request = registry.json.decodeFromJsonElement(kotlinStakingGetStakedBalanceSer, requestJson)
	// The cast throws if the id names a provider that is not a staking provider.
	val provider = bridge.providerRegistry.requireProvider(request.providerId) as ITONStakingProvider
	// The address string is parsed before the provider is queried, so a malformed one throws here.
	val userAddress = TONUserFriendlyAddress.parse(request.userAddress)
	// No network is passed when the request carries no chain id
	val network = request.networkChainId?.let { TONNetwork(it) }
	return registry.json.encodeToString(anyNullableSer, provider.getStakedBalance(userAddress, network))
}
