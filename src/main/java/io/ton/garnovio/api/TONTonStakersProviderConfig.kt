/*
 * Holds optional TonStakers settings for mainnet and testnet, and turns them into a map keyed by
 * chain ID.
 */
package io.ton.garnovio.api

import io.ton.garnovio.api.generated.TONTonStakersChainConfig

/**
 * Provider-specific configuration for TonStakers integration.
 *
 * Allows configuring different TonStakers settings per network (mainnet/testnet).
 *
 * @property mainnet Configuration for TON mainnet (chain ID -239).
 * @property testnet Configuration for TON testnet (chain ID -3).
 */
public data class TONTonStakersProviderConfig(
    val mainnet: TONTonStakersChainConfig? = null,
    val testnet: TONTonStakersChainConfig? = null,
) {
    /**
     * Maps each configured network's chain ID to its configuration.
     */
    public fun toChainConfigMap(): Map<String, TONTonStakersChainConfig> =
        buildMap {
            // A null network is left out rather than stored, so the map holds zero, one or two
            // entries; with only testnet set it is {"-3" to testnet}.
            mainnet?.let { put(ChainIds.MAINNET, it) }
            // Keys are the same ChainIds strings that the TONNetwork presets use as chainId.
            testnet?.let { put(ChainIds.TESTNET, it) }
        }
}
