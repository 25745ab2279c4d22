package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transaction preview with optional trace and money flow data.
 */
@Serializable
data class TONTransactionEmulatedPreview(
    @SerialName("result")
    @Contextual
    val result: TONResult,
    @SerialName("error")
    val error: TONResultError? = null,
    @SerialName("trace")
    val trace: TONTransactionEmulatedTrace? = null,
    @SerialName("moneyFlow")
    val moneyFlow: TONTransactionTraceMoneyFlow? = null,
)
