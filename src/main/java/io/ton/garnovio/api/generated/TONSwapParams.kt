package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Swap parameters. Generic in the shape of the provider-specific
 * `providerOptions`.
 */
@Serializable
public data class TONSwapParams<TProviderOptions>(
    /** The quote being executed. */
    @SerialName(value = "quote")
    public val quote: TONSwapQuote,
    /** The user's wallet address. */
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    @SerialName(value = "userAddress")
    public val userAddress: TONUserFriendlyAddress,
    /** Destination wallet for output tokens. */
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    @SerialName(value = "destinationAddress")
    public val destinationAddress: TONUserFriendlyAddress? = null,
    /** Slippage tolerance (basis points). */
    @SerialName(value = "slippageBps")
    public val slippageBps: Double? = null,
    /** Deadline for the swap. */
    @SerialName(value = "deadline")
    public val deadline: Double? = null,
    /** Provider-specific options. */
    @SerialName(value = "providerOptions")
    public val providerOptions: TProviderOptions? = null,
)
