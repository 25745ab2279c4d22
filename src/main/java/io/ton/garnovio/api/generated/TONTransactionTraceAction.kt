package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A high-level action recognised in a trace.
 * @property actionId Action identifier.
 * @property type Action kind, e.g. "ton_transfer", "jetton_transfer", "jetton_swap" or
 * "call_contract".
 * @property isSuccess Whether the action succeeded.
 * @property startLt Logical time of its first transaction.
 * @property endLt Logical time of its last transaction.
 * @property startUtime Unix time of its first transaction.
 * @property endUtime Unix time of its last transaction.
 * @property transactions Hashes of the transactions it spans.
 * @property traceId Trace it belongs to.
 * @property details Kind-specific details, as sent; they decode with
 * TONTransactionTraceActionTONTransferDetails, TONTransactionTraceActionJettonTransfer,
 * TONTransactionTraceActionJettonSwapDetails or TONTransactionTraceActionCallContractDetails.
 */
@Serializable
data class TONTransactionTraceAction(
    @SerialName("actionId")
    val actionId: String,
    @SerialName("type")
    val type: String,
    @SerialName("isSuccess")
    val isSuccess: Boolean,
    @SerialName("startLt")
    val startLt: String? = null,
    @SerialName("endLt")
    val endLt: String? = null,
    @SerialName("startUtime")
    val startUtime: Long? = null,
    @SerialName("endUtime")
    val endUtime: Long? = null,
    @SerialName("transactions")
    val transactions: List<@Contextual TONHex> = emptyList(),
    @SerialName("traceId")
    val traceId: String? = null,
    @SerialName("details")
    val details: JsonElement? = null,
)
