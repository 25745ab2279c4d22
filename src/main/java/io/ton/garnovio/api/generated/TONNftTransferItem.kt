package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * NFT transfer message, in the shape of TONJettonTransferItem.
 * @property nftAddress NFT item to transfer.
 * @property destination New owner.
 * @property attachAmount TON attached to the transfer, in nanotons.
 * @property queryId Query id of the transfer message.
 * @property responseDestination Where the excess TON goes.
 * @property customPayload Custom payload BoC, base64.
 * @property forwardAmount TON forwarded to the new owner, in nanotons.
 * @property forwardPayload Forward payload BoC, base64.
 */
@Serializable
public data class TONNftTransferItem(
    @SerialName("nftAddress")
    public val nftAddress: String,
    @SerialName("destination")
    public val destination: String,
    @SerialName("attachAmount")
    public val attachAmount: String? = null,
    @SerialName("queryId")
    public val queryId: String? = null,
    @SerialName("responseDestination")
    public val responseDestination: String? = null,
    @SerialName("customPayload")
    @Contextual public val customPayload: TONBase64? = null,
    @SerialName("forwardAmount")
    public val forwardAmount: String? = null,
    @SerialName("forwardPayload")
    @Contextual public val forwardPayload: TONBase64? = null,
    @SerialName("type")
    public val type: String = "nft",
)
