package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Prepared sign data structure.
 */
@Serializable
public data class TONPreparedSignData(
    /** Address of the signer. */
    @SerialName("address")
    public val address: TONUserFriendlyAddress,
    /** Timestamp of the message. */
    @SerialName("timestamp")
    public val timestamp: Double,
    /** Domain of the message. */
    @SerialName("domain")
    public val domain: String,
    /** Payload data to sign. */
    @SerialName("payload")
    public val payload: TONSignDataPayload,
    /** Pre-computed hash. */
    @SerialName("hash")
    @Contextual public val hash: TONHex,
)
