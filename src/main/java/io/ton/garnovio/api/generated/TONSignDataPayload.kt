/*
 * Serializable sign-data request carrying the data to sign plus an optional network and sender
 * address.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, data must be present, while network and fromAddress may be absent and then become
 * null.
 */
@Serializable
public data class TONSignDataPayload(
    /** Data to be signed. */
    @SerialName("data")
    public val `data`: TONSignData,
    /** Network override. */
    @SerialName("network")
    public val network: TONNetwork? = null,
    /** Sender address. */
    @SerialName("fromAddress")
    public val fromAddress: String? = null,
)
