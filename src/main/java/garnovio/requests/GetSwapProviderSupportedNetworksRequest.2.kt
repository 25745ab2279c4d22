/*
 * Plain request holding one required providerId string, serialized under a fixed io.ton.garnovio
 * serial name.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.GetSwapProviderSupportedNetworksRequest")
data class GetSwapProviderSupportedNetworksRequest(
    val providerId: String,
)
