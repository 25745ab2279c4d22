package io.ton.garnovio.api

/**
 * Common TON wallet versions.
 *
 * Defines the standard wallet contract versions supported by TonGarnoVio.
 */
public object WalletVersions {
    /**
     * Wallet v4 revision 2 contract.
     */
    public const val V4R2: String = "v4r2"

    /**
     * Wallet v5 revision 1 contract.
     */
    public const val V5R1: String = "v5r1"
}
