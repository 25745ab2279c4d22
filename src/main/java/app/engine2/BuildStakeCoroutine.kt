/*
 * Builds a stake transaction through a registered staking provider and returns it as JSON text.
 * The request names the provider and embeds its parameters as a JSON string, which is decoded in a
 * second step.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONStakeParams
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.KotlinProviderBuildRequest
import io.ton.garnovio.staking.ITONStakingProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

// ═══════════════════════════════════════════════════════════════════════════
// BUILD STAKE TRANSACTION
// ═══════════════════════════════════════════════════════════════════════════

internal suspend fun buildStakeCoroutine(
	requestJson: JsonElement,
	registry: BridgeRequestRegistry,
	kotlinBuildRequestSer: KSerializer<KotlinProviderBuildRequest>,
	anyNullableSer: KSerializer<Any?>,
	bridge: BridgeContext,
): String {
	val request = registry.json.decodeFromJsonElement(kotlinBuildRequestSer, requestJson)
	// The JsonElement type argument leaves the provider-specific part of the parameters as raw
	// JSON.
	val params: TONStakeParams<JsonElement> =
		bridge.json.decodeFromString(TONStakeParams.serializer(JsonElement.serializer()), request.params)
	// A provider that is not an ITONStakingProvider makes this cast throw.
	val provider = bridge.providerRegistry.requireProvider(request.providerId) as ITONStakingProvider
	return registry.json.encodeToString(anyNullableSer, provider.buildStakeTransaction(params))
}
