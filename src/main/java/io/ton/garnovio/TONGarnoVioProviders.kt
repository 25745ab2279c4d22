/*
 * The SDK's swap and staking provider operations: the engine's own providers (DeDust, Omniston,
 * TonStakers) are created, registered and chosen by id; an app's Kotlin provider is kept in the
 * engine's bridge registries under its id and registered with the engine, which then asks it
 * through the kotlinSwap... and kotlinStaking... requests. Each operation sends its request class
 * and decodes its response type.
 */
package io.ton.garnovio

import app.serial.HasProviderResponseSerializer
import app.serial.ProviderIdResponse
import app.serial.ProviderIdsResponse
import app.serial.SupportedNetworksResponse
import garnovio.requests.BuildStakeTransactionRequest
import garnovio.requests.BuildSwapTransactionRequest
import garnovio.requests.CreateDeDustSwapProviderRequest
import garnovio.requests.CreateOmnistonSwapProviderRequest
import garnovio.requests.CreateTonStakersStakingProviderRequest
import garnovio.requests.GetStakedBalanceRequest
import garnovio.requests.GetStakingProviderInfoRequest
import garnovio.requests.GetStakingProviderMetadataRequest
import garnovio.requests.GetStakingProviderSupportedNetworksRequest
import garnovio.requests.GetStakingQuoteRequest
import garnovio.requests.GetSwapProviderMetadataRequest
import garnovio.requests.GetSwapProviderSupportedNetworksRequest
import garnovio.requests.GetSwapQuoteRequest
import garnovio.requests.HasStakingProviderRequest
import garnovio.requests.HasSwapProviderRequest
import garnovio.requests.RegisterStakingProviderRequest
import garnovio.requests.RegisterSwapProviderRequest
import garnovio.requests.RemoveStakingProviderRequest
import garnovio.requests.RemoveSwapProviderRequest
import garnovio.requests.SetDefaultStakingProviderRequest
import garnovio.requests.SetDefaultSwapProviderRequest
import io.ton.garnovio.api.TONTonStakersProviderConfig
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONStakingBalance
import io.ton.garnovio.api.generated.TONStakingProviderInfo
import io.ton.garnovio.api.generated.TONStakingQuote
import io.ton.garnovio.api.generated.TONStakingQuoteDirection
import io.ton.garnovio.api.generated.TONSwapParams
import io.ton.garnovio.api.generated.TONSwapQuote
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.api.generated.TONUnstakeMode
import io.ton.garnovio.staking.ITONStakingProvider
import io.ton.garnovio.swap.ITONSwapProvider
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// ═══════════════════════════════════════════════════════════════════════════
// SWAP
// ═══════════════════════════════════════════════════════════════════════════

/** Creates the engine's DeDust swap provider from [config]; returns its id (not registered yet). */
suspend fun TONGarnoVio.createDeDustSwapProvider(config: JsonElement? = null): String =
    liveEngine().call(
        "createDeDustSwapProvider", CreateDeDustSwapProviderRequest(config), ProviderIdResponse.serializer(),
    ).providerId

/** Creates the engine's Omniston swap provider from [config]; returns its id (not registered yet). */
suspend fun TONGarnoVio.createOmnistonSwapProvider(config: JsonElement? = null): String =
    liveEngine().call(
        "createOmnistonSwapProvider", CreateOmnistonSwapProviderRequest(config), ProviderIdResponse.serializer(),
    ).providerId

/** Registers the engine's provider [providerId]; returns the ids of the registered swap providers. */
suspend fun TONGarnoVio.registerSwapProvider(providerId: String): List<String> =
    liveEngine().call(
        "registerSwapProvider", RegisterSwapProviderRequest(providerId), ProviderIdsResponse.serializer(),
    ).providerIds

/** Registers the app's [provider] under [providerId]; the engine has it build its swaps. */
suspend fun TONGarnoVio.registerSwapProvider(providerId: String, provider: ITONSwapProvider): List<String> {
    liveEngine().bridgeContext.swapProviders.providers[providerId] = provider
    return registerSwapProvider(providerId)
}

suspend fun TONGarnoVio.removeSwapProvider(providerId: String) {
    liveEngine().call("removeSwapProvider", RemoveSwapProviderRequest(providerId))
}

suspend fun TONGarnoVio.setDefaultSwapProvider(providerId: String) {
    liveEngine().call("setDefaultSwapProvider", SetDefaultSwapProviderRequest(providerId))
}

suspend fun TONGarnoVio.hasSwapProvider(providerId: String): Boolean =
    liveEngine().call("hasSwapProvider", HasSwapProviderRequest(providerId), HasProviderResponseSerializer).result

suspend fun TONGarnoVio.getSwapProviderMetadata(providerId: String): JsonObject =
    liveEngine().call("getSwapProviderMetadata", GetSwapProviderMetadataRequest(providerId), JsonObject.serializer())

suspend fun TONGarnoVio.getSwapProviderSupportedNetworks(providerId: String): List<TONNetwork> =
    liveEngine().call(
        "getSwapProviderSupportedNetworks",
        GetSwapProviderSupportedNetworksRequest(providerId),
        SupportedNetworksResponse.serializer(),
    ).networks

/**
 * Quotes a swap: [params] holds `fromToken`, `toToken` (TONSwapToken), `amount` (whole tokens)
 * and optionally `network` and `slippageBps`; a null [providerId] asks the default provider.
 */
suspend fun TONGarnoVio.getSwapQuote(params: JsonElement, providerId: String? = null): TONSwapQuote =
    liveEngine().call("getSwapQuote", GetSwapQuoteRequest(params, providerId), TONSwapQuote.serializer())

/** Builds the transaction of a quoted swap, by the provider that made the quote. */
suspend fun TONGarnoVio.buildSwapTransaction(params: TONSwapParams<JsonElement>): TONTransactionRequest {
    val engine = liveEngine()
    val json = engine.json.encodeToJsonElement(TONSwapParams.serializer(JsonElement.serializer()), params)
    return engine.call("buildSwapTransaction", BuildSwapTransactionRequest(json), TONTransactionRequest.serializer())
}

// ═══════════════════════════════════════════════════════════════════════════
// STAKING
// ═══════════════════════════════════════════════════════════════════════════

/** Creates the engine's TonStakers provider from [config]; returns its id (not registered yet). */
suspend fun TONGarnoVio.createTonStakersStakingProvider(config: TONTonStakersProviderConfig? = null): String =
    liveEngine().call(
        "createTonStakersStakingProvider",
        CreateTonStakersStakingProviderRequest(config?.toChainConfigMap()),
        ProviderIdResponse.serializer(),
    ).providerId

/** Registers the engine's provider [providerId]; returns the ids of the registered staking providers. */
suspend fun TONGarnoVio.registerStakingProvider(providerId: String): List<String> =
    liveEngine().call(
        "registerStakingProvider", RegisterStakingProviderRequest(providerId), ProviderIdsResponse.serializer(),
    ).providerIds

/** Registers the app's [provider] under [providerId]; the engine asks it for quotes, stakes, balances, info. */
suspend fun TONGarnoVio.registerStakingProvider(providerId: String, provider: ITONStakingProvider): List<String> {
    liveEngine().bridgeContext.stakingProviders.providers[providerId] = provider
    return registerStakingProvider(providerId)
}

suspend fun TONGarnoVio.removeStakingProvider(providerId: String) {
    liveEngine().call("removeStakingProvider", RemoveStakingProviderRequest(providerId))
}

suspend fun TONGarnoVio.setDefaultStakingProvider(providerId: String) {
    liveEngine().call("setDefaultStakingProvider", SetDefaultStakingProviderRequest(providerId))
}

suspend fun TONGarnoVio.hasStakingProvider(providerId: String): Boolean =
    liveEngine().call("hasStakingProvider", HasStakingProviderRequest(providerId), HasProviderResponseSerializer).result

suspend fun TONGarnoVio.getStakingProviderMetadata(network: TONNetwork? = null, providerId: String? = null): JsonObject =
    liveEngine().call(
        "getStakingProviderMetadata", GetStakingProviderMetadataRequest(network, providerId), JsonObject.serializer(),
    )

suspend fun TONGarnoVio.getStakingProviderSupportedNetworks(providerId: String): List<TONNetwork> =
    liveEngine().call(
        "getStakingProviderSupportedNetworks",
        GetStakingProviderSupportedNetworksRequest(providerId),
        SupportedNetworksResponse.serializer(),
    ).networks

/** Quotes staking or unstaking [amount] (whole tokens); a null [providerId] asks the default provider. */
suspend fun TONGarnoVio.getStakingQuote(
    direction: TONStakingQuoteDirection,
    amount: String,
    userAddress: String? = null,
    network: TONNetwork? = null,
    unstakeMode: TONUnstakeMode? = null,
    providerOptions: JsonElement? = null,
    providerId: String? = null,
): TONStakingQuote =
    liveEngine().call(
        "getStakingQuote",
        GetStakingQuoteRequest(direction, amount, userAddress, network, unstakeMode, providerOptions, providerId),
        TONStakingQuote.serializer(),
    )

/** Builds the transaction of a staking [quote] for [userAddress]. */
suspend fun TONGarnoVio.buildStakeTransaction(
    quote: TONStakingQuote,
    userAddress: String,
    providerOptions: JsonElement? = null,
    providerId: String? = null,
): TONTransactionRequest =
    liveEngine().call(
        "buildStakeTransaction",
        BuildStakeTransactionRequest(quote, userAddress, providerOptions, providerId),
        TONTransactionRequest.serializer(),
    )

suspend fun TONGarnoVio.getStakedBalance(
    userAddress: String,
    network: TONNetwork? = null,
    providerId: String? = null,
): TONStakingBalance =
    liveEngine().call(
        "getStakedBalance", GetStakedBalanceRequest(userAddress, network, providerId), TONStakingBalance.serializer(),
    )

suspend fun TONGarnoVio.getStakingProviderInfo(
    network: TONNetwork? = null,
    providerId: String? = null,
): TONStakingProviderInfo =
    liveEngine().call(
        "getStakingProviderInfo",
        GetStakingProviderInfoRequest(network, providerId),
        TONStakingProviderInfo.serializer(),
    )
