/*
 * A message going into or out of a TON transaction, as the engine reports it: its hash, sender and
 * receiver, the value and fees it carries, when it was created, its bounce flags and its decoded
 * body.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
