/*
 * Holds one jetton transfer action from a transaction trace as a serializable record: the asset,
 * the source and destination addresses, their jetton wallet addresses, and the amount. All five
 * address fields are decoded and encoded through TONUserFriendlyAddressSerializer rather than as
 * plain strings.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that lacks any of these keys still decodes. The amount is
 * kept as a String, so no numeric parsing or range check happens here.
 */
@Serializable
public data class TONTransactionTraceActionJettonTransfer(
    @SerialName("asset")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val asset: TONUserFriendlyAddress? = null,
    @SerialName("source")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val source: TONUserFriendlyAddress? = null,
    @SerialName("destination")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val destination: TONUserFriendlyAddress? = null,
    @SerialName("sourceJettonWallet")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val sourceJettonWallet: TONUserFriendlyAddress? = null,
    @SerialName("destinationJettonWallet")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val destinationJettonWallet: TONUserFriendlyAddress? = null,
    @SerialName("amount")
    public val amount: String? = null,
)
