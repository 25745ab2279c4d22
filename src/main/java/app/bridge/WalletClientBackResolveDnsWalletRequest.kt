/*
 * Serializable request carrying a wallet id and an address string.
 */
package app.bridge

import kotlinx.serialization.Serializable

@Serializable(with = WalletClientBackResolveDnsWalletRequestSerializer::class)
data class WalletClientBackResolveDnsWalletRequest(
    val walletId: String,
    val address: String,
)
