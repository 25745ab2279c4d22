package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transaction trace node
 */
@Serializable
public data class TONEmulationTraceNode(
    @SerialName("txHash")
    @Contextual
    val txHash: TONHex,
    @SerialName("children")
    val children: List<io.ton.garnovio.api.generated.TONEmulationTraceNode>,
    @SerialName("inMsgHash")
    @Contextual
    val inMsgHash: TONHex? = null
)
