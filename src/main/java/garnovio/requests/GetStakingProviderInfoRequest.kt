package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork

import kotlinx.serialization.Serializable

/**
 * Request for GetStakingProviderInfo operation.
 */
@Serializable
internal data class GetStakingProviderInfoRequest(
    val network: TONNetwork? = null,
    val providerId: String? = null,
)
