/*
 * Serializable record naming a provider by its id and type string, both required.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONBaseProvider(
    @SerialName("providerId")
    val providerId: String,
    @SerialName("type")
    val type: String,
)
