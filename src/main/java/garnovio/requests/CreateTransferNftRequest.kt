/*
 * Serializable request naming the wallet, the NFT and the recipient; the transfer amount and the
 * comment are optional strings that default to null.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateTransferNftRequest(
    val walletId: String,
    val nftAddress: String,
    val transferAmount: String? = null,
    val recipientAddress: String,
    val comment: String? = null,
)
