package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A staking provider's quote for staking or unstaking an amount.
 * @property direction Stake or unstake.
 * @property rawAmountIn Amount given, in base units.
 * @property rawAmountOut Amount received, in base units.
 * @property amountIn Amount given, in whole tokens.
 * @property amountOut Amount received, in whole tokens.
 * @property network Network the quote is for.
 * @property providerId Provider that made the quote.
 * @property apy Annual percentage yield at quote time.
 * @property unstakeMode How an unstake is paid out.
 * @property metadata Provider-specific data needed to build the transaction.
 */
@Serializable
data class TONStakingQuote(
    @SerialName("direction")
    val direction: TONStakingQuoteDirection,
    @SerialName("rawAmountIn")
    val rawAmountIn: String,
    @SerialName("rawAmountOut")
    val rawAmountOut: String,
    @SerialName("amountIn")
    val amountIn: String,
    @SerialName("amountOut")
    val amountOut: String,
    @SerialName("network")
    val network: TONNetwork? = null,
    @SerialName("providerId")
    val providerId: String? = null,
    @SerialName("apy")
    val apy: Double? = null,
    @SerialName("unstakeMode")
    val unstakeMode: TONUnstakeMode? = null,
    @SerialName("metadata")
    @Contextual
    val metadata: JsonElement? = null,
)
