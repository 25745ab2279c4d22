package io.ton.garnovio.api

import io.ton.garnovio.api.generated.TONNetwork

/**
 * Preset mainnet network.
 */
val TONNetwork.Companion.MAINNET
    get() = TONNetwork(chainId = ChainIds.MAINNET)

/**
 * Preset testnet network.
 */
val TONNetwork.Companion.TESTNET
    get() = TONNetwork(chainId = ChainIds.TESTNET)

/**
 * Preset custom network (Tetra).
 */
val TONNetwork.Companion.TETRA
    get() = TONNetwork(chainId = ChainIds.TETRA)

/**
 * Returns `true` if the network represents the TON testnet.
 */
val TONNetwork.isTestnet: Boolean
    get() = this == TONNetwork.TESTNET

/**
 * Returns `true` if the network represents the TON mainnet.
 */
val TONNetwork.isMainnet: Boolean
    get() = this == TONNetwork.MAINNET

/**
 * Check if this is a custom network (Tetra).
 */
val TONNetwork.isTetra: Boolean
    get() = chainId == ChainIds.TETRA
