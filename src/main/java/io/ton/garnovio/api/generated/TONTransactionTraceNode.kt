/*
 * Models one node of a transaction trace tree for kotlinx serialization, with each node nesting
 * its child nodes recursively.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The children list has no default, so it must be present when decoding; both hashes fall back to
 * null when absent.
 */
@Serializable
data class TONTransactionTraceNode(
    @SerialName("children")
    val children: List<TONTransactionTraceNode>,
    @SerialName("txHash")
    @Contextual
    val txHash: TONHex? = null,
    @SerialName("inMsgHash")
    @Contextual
    val inMsgHash: TONHex? = null,
)
