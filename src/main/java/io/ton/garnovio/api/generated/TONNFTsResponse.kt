package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * RESPONSE: List of NFTs.
 * @property nfts The NFTs (serialized as "nfts").
 * @property addressBook Optional address book keyed by address (serialized as "addressBook").
 */
@Serializable
data class TONNFTsResponse(
    @SerialName("nfts")
    val nfts: List<TONNFT>,
    @SerialName("addressBook")
    @Contextual
    val addressBook: Map<String, TONAddressBookEntry>? = null,
)
