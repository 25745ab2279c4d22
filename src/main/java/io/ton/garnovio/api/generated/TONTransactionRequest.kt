/*
 * Holds a transaction request as a serializable value: a required message list, plus optional
 * items, network, expiry and sender address.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, missing optional keys become null, but a missing "messages" key makes
 * deserialization fail.
 */
@Serializable
data class TONTransactionRequest(@SerialName("messages") val messages: List<TONTransactionRequestMessage>, @SerialName("items") val items: List<TONStructuredItem>? = null, @SerialName("network") val network: TONNetwork? = null, @SerialName("validUntil") val validUntil: Double? = null, @SerialName("fromAddress") val fromAddress: String? = null)
