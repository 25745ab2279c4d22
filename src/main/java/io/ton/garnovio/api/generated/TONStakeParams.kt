/*
 * Bundles a staking quote, the user's address and optional provider-specific options into one
 * serializable payload whose JSON keys are fixed by SerialName.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is generic, encoding or decoding it needs a serializer for TProviderOptions;
 * userAddress is always encoded through TONUserFriendlyAddressSerializer.
 */
@Serializable
public data class TONStakeParams<TProviderOptions>(
    @SerialName("quote") public val quote: TONStakingQuote,
    @Serializable(TONUserFriendlyAddressSerializer::class)
    @SerialName("userAddress") public val userAddress: TONUserFriendlyAddress,
    @SerialName("providerOptions") public val providerOptions: TProviderOptions? = null,
)
