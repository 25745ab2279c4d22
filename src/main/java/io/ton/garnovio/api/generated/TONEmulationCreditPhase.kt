/*
 * Holds one credit value, kept as a String, for kotlinx.serialization JSON mapping.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONEmulationCreditPhase(
    @SerialName("credit")
    val credit: String,
)
