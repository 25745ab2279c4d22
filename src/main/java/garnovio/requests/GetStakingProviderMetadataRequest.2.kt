/*
 * Holds an optional network and an optional providerId, both null by default, as a serializable
 * request under the qualified serial name below.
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
