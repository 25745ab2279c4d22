/*
 * Serializable request that names a wallet by its id alone.
 */
package app.bridge

import kotlinx.serialization.Serializable

@Serializable(with = WalletClientByIdRequestSerializer::class)
data class WalletClientByIdRequest(val walletId: String)
