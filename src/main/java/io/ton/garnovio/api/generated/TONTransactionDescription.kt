/*
 * The phases of a TON transaction as the engine reports them: its kind, whether it was aborted or
 * destroyed the account, the storage and credit phases, and the compute and action phases kept as
 * the JSON the engine sent.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The phases of a transaction. The compute and action phases are kept as the engine sent them.
 * @property type Transaction kind, e.g. "ord".
 * @property aborted Whether the transaction was aborted.
 * @property destroyed Whether the account was destroyed.
 * @property storagePhase Storage phase.
 * @property creditPhase Credit phase.
 * @property computePhase Compute phase.
 * @property action Action phase.
 */
@Serializable
data class TONTransactionDescription(
    @SerialName("type")
    val type: String? = null,
    @SerialName("aborted")
    val aborted: Boolean? = null,
    @SerialName("destroyed")
    val destroyed: Boolean? = null,
    @SerialName("storagePhase")
    val storagePhase: TONTransactionStoragePhase? = null,
    @SerialName("creditPhase")
    val creditPhase: TONTransactionCreditPhase? = null,
    @SerialName("computePhase")
    val computePhase: JsonElement? = null,
    @SerialName("action")
    val action: JsonElement? = null,
)
