package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type definitions for GarnoVio
 */

@Serializable
/** Size of message in cells and bits. */
data class TONTransactionActionMessageSize(
    @SerialName("cells")
    val cells: Int? = null,
    @SerialName("bits")
    val bits: Int? = null,
)
