package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * DeDust swap metadata.
 *
 * @property quoteResponse DeDust quote response.
 * @property slippageBps Slippage tolerance in basis points.
 */
@Serializable
data class TONDeDustQuoteMetadata(
    /** DeDust quote response. */
    @SerialName("quoteResponse")
    val quoteResponse: JsonElement,
    /** Slippage tolerance in basis points. */
    @SerialName("slippageBps")
    val slippageBps: Int,
)
