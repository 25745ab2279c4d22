/*
 * Serializable request for one address's state under a wallet; seqno optional.
 */
package app.bridge

import kotlin.UInt
import kotlinx.serialization.Serializable

@Serializable
data class WalletClientAccountStateRequest(
    val walletId: String,
    val address: String,
    val seqno: UInt? = null,
)
