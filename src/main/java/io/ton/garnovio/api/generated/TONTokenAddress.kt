/*
 * Serializable holder whose one optional string uses the JSON key "_placeholder".
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent "_placeholder" key decodes to the default, null.
 */
@Serializable
data class TONTokenAddress(
    @SerialName("_placeholder") val placeholder: String? = null
)
