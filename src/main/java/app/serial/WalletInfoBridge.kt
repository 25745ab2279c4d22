/*
 * Serializable holder for a wallet's public key and version, both optional and null when absent.
 */
package app.serial

import kotlinx.serialization.Serializable

@Serializable
data class WalletInfoBridge(
    val publicKey: String? = null,
    val version: String? = null,
) {
    companion object
}
