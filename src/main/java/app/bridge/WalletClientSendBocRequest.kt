/*
 * Serializable request to send a wallet's signed message, given as a base64 BOC string; encoded
 * through WalletClientSendBocRequestSerializer.
 */
package app.bridge

import kotlinx.serialization.Serializable

@Serializable(with = WalletClientSendBocRequestSerializer::class)
data class WalletClientSendBocRequest(
    val walletId: String,
    val boc: String,
)
