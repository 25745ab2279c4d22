package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A swap provider's quote for swapping one token into another.
 * @property fromToken Token given.
 * @property toToken Token received.
 * @property rawFromAmount Amount given, in base units.
 * @property rawToAmount Amount received, in base units.
 * @property fromAmount Amount given, in whole tokens.
 * @property toAmount Amount received, in whole tokens.
 * @property rawMinReceived Least amount received after slippage, in base units.
 * @property minReceived Least amount received after slippage, in whole tokens.
 * @property network Network the quote is for.
 * @property providerId Provider that made the quote.
 * @property priceImpact Price impact, in percent.
 * @property expiresAt Unix time (seconds) after which the quote is stale.
 * @property metadata Provider-specific data needed to build the transaction.
 */
@Serializable
public data class TONSwapQuote(
    @SerialName("fromToken")
    public val fromToken: TONSwapToken,
    @SerialName("toToken")
    public val toToken: TONSwapToken,
    @SerialName("rawFromAmount")
    public val rawFromAmount: String,
    @SerialName("rawToAmount")
    public val rawToAmount: String,
    @SerialName("fromAmount")
    public val fromAmount: String,
    @SerialName("toAmount")
    public val toAmount: String,
    @SerialName("rawMinReceived")
    public val rawMinReceived: String? = null,
    @SerialName("minReceived")
    public val minReceived: String? = null,
    @SerialName("network")
    public val network: TONNetwork? = null,
    @SerialName("providerId")
    public val providerId: String? = null,
    @SerialName("priceImpact")
    public val priceImpact: Double? = null,
    @SerialName("expiresAt")
    public val expiresAt: Double? = null,
    @SerialName("metadata")
    @Contextual
    public val metadata: JsonElement? = null,
)
