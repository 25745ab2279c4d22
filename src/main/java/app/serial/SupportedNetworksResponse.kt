/*
 * Holds the supported TONNetwork values for kotlinx serialization, and a missing field decodes as
 * an empty list.
 */
package app.serial

import io.ton.garnovio.api.generated.TONNetwork
import kotlinx.serialization.Serializable

@Serializable
data class SupportedNetworksResponse(
    val networks: List<TONNetwork> = emptyList(),
)
