/*
 * Serializable request whose network and provider id are both optional and default to null when
 * absent.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import kotlinx.serialization.Serializable

@Serializable
internal data class GetStakingProviderMetadataRequest(
    val network: TONNetwork? = null,
    val providerId: String? = null,
)
