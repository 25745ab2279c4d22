package garnovio.requests

import io.ton.garnovio.api.generated.TONNFTRawTransferRequestMessage

import kotlinx.serialization.Serializable

/**
 * Request to create a raw custom message that transfers an NFT.
 *
 * @property walletId Wallet ID executing the request
 * @property nftAddress Contract address of the NFT item
 * @property transferAmount Attached TON amount
 * @property message Prebuilt NFT transfer message
 */
@Serializable
internal data class CreateTransferNftRawRequest(
    val walletId: String,
    val nftAddress: String,
    val transferAmount: String,
    val message: TONNFTRawTransferRequestMessage,
)
