/*
 * Pairs a wallet identifier with a query for the NFTs an owner holds, as one serializable request
 * encoded through WalletClientNftItemsByOwnerRequestSerializer.
 */
package app.bridge

import io.ton.garnovio.api.generated.TONUserNFTsRequest
import kotlinx.serialization.Serializable

@Serializable(with = WalletClientNftItemsByOwnerRequestSerializer::class)
data class WalletClientNftItemsByOwnerRequest(
    val walletId: String,
    val request: TONUserNFTsRequest,
)
