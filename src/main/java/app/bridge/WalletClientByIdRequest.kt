/*
 * Serializable request that names a wallet by its id alone.
 */
package app.bridge

import kotlinx.serialization.Serializable

@Serializable
data class WalletClientByIdRequest(val walletId: String)
