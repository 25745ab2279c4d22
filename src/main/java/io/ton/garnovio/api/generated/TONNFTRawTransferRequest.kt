/*
 * Carries a raw NFT transfer request (NFT address, transfer amount as a string, and message) for
 * kotlinx.serialization encoding.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Serializable

/**
 * The address is encoded through TONUserFriendlyAddressSerializer, not the type's default
 * serializer.
 */
@Serializable
data class TONNFTRawTransferRequest(
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val nftAddress: TONUserFriendlyAddress,
    val transferAmount: String,
    val message: TONNFTRawTransferRequestMessage
)
