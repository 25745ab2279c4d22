package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Request to get supported networks for a staking provider
 */
@Serializable
public data class GetStakingProviderSupportedNetworksRequest(
    val providerId: String,
)
