/*
 * Models a transaction trace for kotlinx.serialization, pairing a root trace node with its
 * transactions, actions, seed and completeness flag.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each JSON key matches its property name, and the contextual map and hex fields need serializers
 * registered in the format's serializers module, or encoding and decoding fail.
 */
@Serializable
data class TONTransactionTrace (
    @SerialName("mcBlockSeqno")
    val mcBlockSeqno: Int,
    @SerialName("trace")
    val trace: TONTransactionTraceNode,
    @SerialName("transactions")
    @Contextual
    val transactions: Map<String, TONTransaction>,
    @SerialName("actions")
    val actions: List<TONTransactionTraceAction>,
    @SerialName("randSeed")
    @Contextual
    val randSeed: TONHex,
    @SerialName("isIncomplete")
    val isIncomplete: Boolean,
)
