/*
 * Maps one JSON record of token wallet data to a Kotlin value through kotlinx.serialization, for
 * both decoding and encoding.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every key is required because no property has a default; balance stays text, extra keeps raw
 * JSON, and both addresses go through TONUserFriendlyAddressSerializer.
 */
@Serializable
data class TONTransactionTokenInfoJettonWallets(@SerialName("isValid") val isValid: Boolean, @SerialName("type") val type: String, @SerialName("extra") @Contextual val extra: Map<String, JsonElement>, @SerialName("balance") val balance: String, @SerialName("jetton") @Serializable(with = TONUserFriendlyAddressSerializer::class) val jetton: TONUserFriendlyAddress, @SerialName("owner") @Serializable(with = TONUserFriendlyAddressSerializer::class) val owner: TONUserFriendlyAddress)
