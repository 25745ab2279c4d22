package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parameters for getting a staking quote
 */
@Serializable
data class TONStakingQuoteParams<TProviderOptions>(
    @SerialName("direction")
    val direction: TONStakingQuoteDirection,
    @SerialName("amount")
    val amount: String,
    @SerialName("userAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val userAddress: TONUserFriendlyAddress? = null,
    @SerialName("network")
    val network: TONNetwork? = null,
    @SerialName("unstakeMode")
    val unstakeMode: TONUnstakeMode? = null,
    @SerialName("isReversed")
    val isReversed: Boolean? = null,
    @SerialName("providerOptions")
    val providerOptions: TProviderOptions? = null,
)
