/*
 * Serializable request carrying one provider ID to query its supported swap networks.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.GetSwapProviderSupportedNetworksRequest")
data class GetSwapProviderSupportedNetworksRequest(
    val providerId: String,
)
