/*
 * Pairs a wallet identifier with an NFT query, as one serializable request.
 */
package app.bridge

import io.ton.garnovio.api.generated.TONNFTsRequest

import kotlinx.serialization.Serializable

@Serializable(with = NftItemsByAddressRequestSerializer::class)
data class WalletClientNftItemsByAddressRequest(
    val walletId: String,
    val request: TONNFTsRequest
)
