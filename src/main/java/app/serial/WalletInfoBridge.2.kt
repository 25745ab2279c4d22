/*
 * Holds an optional wallet public key and version for kotlinx serialization, and each decodes to
 * null when absent.
 */
package app.serial

import kotlinx.serialization.Serializable

@Serializable
data class WalletInfoBridge(
    val publicKey: String? = null,
    val version: String? = null,
)
