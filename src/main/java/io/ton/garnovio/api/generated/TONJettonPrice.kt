package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Price of a jetton on one market.
 * @property value Price of one whole token, as a decimal string.
 * @property currency Currency the price is quoted in, e.g. "USD" or "TON".
 * @property market Market the price comes from.
 */
@Serializable
data class TONJettonPrice(
    @SerialName("value")
    val value: String,
    @SerialName("currency")
    val currency: String,
    @SerialName("market")
    val market: String? = null,
)
