/*
 * Serializable holder pairing a sign-data payload with a domain string and a user-friendly
 * address, each under a fixed JSON key.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONUnpreparedSignData(
    @SerialName(value = "payload")
    val payload: TONSignDataPayload,
    @SerialName(value = "domain")
    val domain: String,
    @SerialName(value = "address")
    val address: TONUserFriendlyAddress,
)
