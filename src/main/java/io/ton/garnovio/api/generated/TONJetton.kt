package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Represents Jetton in the wallet listed in the API response.
 * @property {string} address Jetton master contract address.
 * @property {string} walletAddress User jetton wallet contract address.
 * @property {bigint | string} balance Balance of Jetton in user wallet.
 * @property {TokenInfo} info Jetton metadata.
 * @property {boolean} isVerified Is token verified.
 * @property {JettonPrice[]} prices Token prices according to available markets.
 */
@Serializable
data class TONJetton(
    @SerialName("address")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val address: TONUserFriendlyAddress,
    @SerialName("walletAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val walletAddress: TONUserFriendlyAddress,
    @SerialName("balance")
    val balance: String,
    @SerialName("info")
    val info: TONTokenInfo,
    @SerialName("isVerified")
    val isVerified: Boolean,
    @SerialName("prices")
    val prices: List<TONJettonPrice>,
    @SerialName("decimalsNumber")
    val decimalsNumber: Int? = null,
    @SerialName("extra")
    @Contextual
    val extra: Map<String, JsonElement>? = null,
)
