/*
 * Describes an NFT transfer to send: the NFT, its recipient, and an optional amount and comment.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Serializable

/**
 * Addresses use TONUserFriendlyAddressSerializer; missing optional fields decode as null.
 */
@Serializable
internal data class TONNFTTransferRequest(
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val nftAddress: TONUserFriendlyAddress,
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val recipientAddress: TONUserFriendlyAddress,
    val transferAmount: String? = null,
    val comment: String? = null,
)
