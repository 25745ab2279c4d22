/*
 * Serializable request whose network and provider id are both optional and default to null when
 * absent.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.GetStakingProviderMetadataRequest")
data class GetStakingProviderMetadataRequest(
    val network: TONNetwork? = null,
    val providerId: String? = null,
)
