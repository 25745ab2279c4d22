/*
 * Transaction credit phase model; credit is null when its key is absent.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONTransactionCreditPhase(
    @SerialName("credit")
    val credit: String? = null
)
