/*
 * Serializable request carrying one provider ID to query its supported swap networks.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class GetSwapProviderSupportedNetworksRequest(
    val providerId: String,
)
