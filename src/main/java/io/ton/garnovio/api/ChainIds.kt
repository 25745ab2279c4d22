package io.ton.garnovio.api

/**
 * Helper object for TON blockchain network identifiers.
 */
public object ChainIds {
    /**
     * TON Mainnet identifier.
     */
    public const val MAINNET: String = "-239"

    /**
     * TON Testnet identifier.
     */
    public const val TESTNET: String = "-3"

    /**
     * Custom network identifier for Tetra mode.
     */
    public const val TETRA: String = "662387"
}
