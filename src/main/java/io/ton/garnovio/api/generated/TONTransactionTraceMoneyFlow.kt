package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Money flow analysis for a transaction trace.
 */
@Serializable
public data class TONTransactionTraceMoneyFlow(
    /** Total outputs from the trace */
    @SerialName("outputs")
    val outputs: String,
    /** Total inputs to the trace */
    @SerialName("inputs")
    val inputs: String,
    /** All jetton transfers in the trace */
    @SerialName("allJettonTransfers")
    val allJettonTransfers: List<TONTransactionTraceMoneyFlowItem>,
    /** Jetton transfers involving the user's wallet */
    @SerialName("ourTransfers")
    val ourTransfers: List<TONTransactionTraceMoneyFlowItem>,
    /** The user's wallet address used for this analysis */
    @SerialName("ourAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val ourAddress: TONUserFriendlyAddress? = null,
)
