/*
 * Serializable balance query for a wallet and address, where seqno is optional and defaults to
 * null; toString reports all three fields.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientGetBalanceRequest")
data class GetBalanceRequest(
    val walletId: String,
    val address: String,
    val seqno: kotlin.UInt? = null,
) {
    override fun toString(): String =
        "WalletClientGetBalanceRequest(walletId=$walletId, address=$address, seqno=$seqno)"
}
