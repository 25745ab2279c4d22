/*
 * Describes one movement of value in a transaction trace as a JSON record: asset type, amount as
 * text, and optional token, sender and receiver addresses.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * assetType is contextual, so its serializer must be registered in the Json module, and any
 * address key missing from the input decodes as null.
 */
@Serializable
data class TONTransactionTraceMoneyFlowItem(
    @Contextual @SerialName("assetType") val assetType: TONAssetType,
    @SerialName("amount") val amount: String,
    @SerialName("tokenAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val tokenAddress: TONUserFriendlyAddress? = null,
    @SerialName("fromAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val fromAddress: TONUserFriendlyAddress? = null,
    @SerialName("toAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val toAddress: TONUserFriendlyAddress? = null,
)
