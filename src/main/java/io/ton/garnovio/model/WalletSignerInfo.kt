/*
 * Immutable value pairing a signer identifier with the public key it exposes.
 */
package io.ton.garnovio.model

data class WalletSignerInfo(
    val signerId: String,
    val publicKey: TONHex
)
