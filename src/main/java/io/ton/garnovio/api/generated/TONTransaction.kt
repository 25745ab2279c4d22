package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
