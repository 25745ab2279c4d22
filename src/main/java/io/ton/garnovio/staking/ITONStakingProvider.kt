/*
 * An app's staking provider: the engine asks it for quotes, stake transactions, a user's staked
 * balance and its info. Provider-specific options stay raw JSON.
 */
package io.ton.garnovio.staking

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONStakeParams
import io.ton.garnovio.api.generated.TONStakingBalance
import io.ton.garnovio.api.generated.TONStakingProviderInfo
import io.ton.garnovio.api.generated.TONStakingQuote
import io.ton.garnovio.api.generated.TONStakingQuoteParams
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.json.JsonElement

/** Staking provider implemented by the app and registered with the SDK. */
interface ITONStakingProvider {
    suspend fun getQuote(params: TONStakingQuoteParams<JsonElement>): TONStakingQuote

    suspend fun buildStakeTransaction(params: TONStakeParams<JsonElement>): TONTransactionRequest

    /** Staked balance of [userAddress]; a null [network] means the provider's default one. */
    suspend fun getStakedBalance(userAddress: TONUserFriendlyAddress, network: TONNetwork?): TONStakingBalance

    /** APY, exchange rate and instant-unstake liquidity on [network] (the default when null). */
    suspend fun info(network: TONNetwork?): TONStakingProviderInfo
}
