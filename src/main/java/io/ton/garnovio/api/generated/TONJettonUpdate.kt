/*
 * Holds one streamed jetton balance update for an owner's jetton wallet, in the same shape as
 * TONBalanceUpdate.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property ownerAddress The watched owner.
 * @property masterAddress The jetton master.
 * @property walletAddress The owner's jetton wallet.
 * @property rawBalance Balance in base units.
 * @property balance Balance in whole tokens, when the decimals are known.
 * @property decimals Decimals of the jetton, when known.
 */
@Serializable
data class TONJettonUpdate(
    @SerialName("status")
    @Contextual
    val status: TONStreamingUpdateStatus,
    @SerialName("ownerAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val ownerAddress: TONUserFriendlyAddress,
    @SerialName("masterAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val masterAddress: TONUserFriendlyAddress,
    @SerialName("walletAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val walletAddress: TONUserFriendlyAddress,
    @SerialName("rawBalance")
    val rawBalance: String,
    @SerialName("balance")
    val balance: String? = null,
    @SerialName("decimals")
    val decimals: Int? = null,
    @SerialName("type")
    val type: String = "jettons",
)
