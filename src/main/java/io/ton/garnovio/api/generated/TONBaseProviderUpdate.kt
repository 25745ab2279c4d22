/*
 * Holds one provider event payload: required providerId and type strings, serialized under
 * identically named JSON keys.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONBaseProviderUpdate(
    /**
     * Type: string
     */
    @SerialName("providerId")
    val providerId: String,
    /**
     * Type: string
     */
    @SerialName("type")
    val type: String
)
