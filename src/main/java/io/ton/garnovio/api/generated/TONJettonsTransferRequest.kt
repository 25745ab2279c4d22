package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Serializable

/**
 * Request to transfer Jetton tokens.
 */
@Serializable
data class TONJettonsTransferRequest(
    /** Jetton address. User-friendly format. */
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val jettonAddress: TONUserFriendlyAddress,
    /** Amount of Jetton tokens to transfer. */
    val transferAmount: String,
    /** Recipient wallet address. User-friendly format. */
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val recipientAddress: TONUserFriendlyAddress,
    /** Optional transfer comment. */
    val comment: String? = null,
)
