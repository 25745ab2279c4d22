package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Message size for TON emulation.
 *
 * Size of a message in TVM cells and bits.
 *
 * @property cells - Number of TVM cells.
 * @property bits - Number of TVM bits.
 */
@Serializable
public data class TONEmulationActionMessageSize(
    @SerialName("cells")
    val cells: Int,
    @SerialName("bits")
    val bits: Int,
)
