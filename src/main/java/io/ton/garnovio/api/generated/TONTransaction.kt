package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A transaction of one account.
 * @property account Account the transaction belongs to.
 * @property hash Transaction hash.
 * @property lt Logical time.
 * @property now Unix time (seconds) of the transaction.
 * @property mcBlockSeqno Masterchain block that holds it.
 * @property traceExternalHash Hash of the external message that started its trace.
 * @property prevTransHash Hash of the account's previous transaction.
 * @property prevTransLt Logical time of the account's previous transaction.
 * @property origStatus Account status before.
 * @property endStatus Account status after.
 * @property totalFees Fees paid, in nanotons.
 * @property totalFeesExtraCurrencies Fees paid in extra currencies.
 * @property description Phases of the transaction.
 * @property blockRef Block that holds it.
 * @property inMsg Incoming message.
 * @property outMsgs Outgoing messages.
 * @property accountStateBefore Account state before.
 * @property accountStateAfter Account state after.
 * @property isEmulated Whether this transaction was emulated rather than executed.
 */
@Serializable
data class TONTransaction(
    @SerialName("account")
    val account: String,
    @SerialName("hash")
    @Contextual
    val hash: TONHex,
    @SerialName("lt")
    val lt: String,
    @SerialName("now")
    val now: Long,
    @SerialName("mcBlockSeqno")
    val mcBlockSeqno: Int? = null,
    @SerialName("traceExternalHash")
    @Contextual
    val traceExternalHash: TONHex? = null,
    @SerialName("prevTransHash")
    val prevTransHash: String? = null,
    @SerialName("prevTransLt")
    val prevTransLt: String? = null,
    @SerialName("origStatus")
    val origStatus: TONAccountStatus? = null,
    @SerialName("endStatus")
    val endStatus: TONAccountStatus? = null,
    @SerialName("totalFees")
    val totalFees: String? = null,
    @SerialName("totalFeesExtraCurrencies")
    val totalFeesExtraCurrencies: Map<String, String>? = null,
    @SerialName("description")
    val description: TONTransactionDescription? = null,
    @SerialName("blockRef")
    val blockRef: TONTransactionBlockRef? = null,
    @SerialName("inMsg")
    val inMsg: TONTransactionMessage? = null,
    @SerialName("outMsgs")
    val outMsgs: List<TONTransactionMessage> = emptyList(),
    @SerialName("accountStateBefore")
    val accountStateBefore: TONTransactionAccountState? = null,
    @SerialName("accountStateAfter")
    val accountStateAfter: TONTransactionAccountState? = null,
    @SerialName("isEmulated")
    val isEmulated: Boolean? = null,
)

/**
 * A message going into or out of a transaction.
 * @property hash Message hash.
 * @property source Sender; null for an external message.
 * @property destination Receiver; null for an outgoing external message.
 * @property value Value carried, in nanotons.
 * @property valueExtraCurrencies Value carried in extra currencies.
 * @property fwdFee Forwarding fee, in nanotons.
 * @property createdLt Logical time the message was created at.
 * @property createdAt Unix time (seconds) the message was created at.
 * @property opcode Opcode of the body, as hex.
 * @property bounce Whether the message bounces on failure.
 * @property bounced Whether the message is itself a bounce.
 * @property messageContent Body of the message.
 */
@Serializable
data class TONTransactionMessage(
    @SerialName("hash")
    @Contextual
    val hash: TONHex,
    @SerialName("source")
    val source: String? = null,
    @SerialName("destination")
    val destination: String? = null,
    @SerialName("value")
    val value: String? = null,
    @SerialName("valueExtraCurrencies")
    val valueExtraCurrencies: Map<String, String>? = null,
    @SerialName("fwdFee")
    val fwdFee: String? = null,
    @SerialName("createdLt")
    val createdLt: String? = null,
    @SerialName("createdAt")
    val createdAt: Long? = null,
    @SerialName("opcode")
    val opcode: String? = null,
    @SerialName("bounce")
    val bounce: Boolean? = null,
    @SerialName("bounced")
    val bounced: Boolean? = null,
    @SerialName("messageContent")
    val messageContent: TONTransactionMessageContent? = null,
)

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
