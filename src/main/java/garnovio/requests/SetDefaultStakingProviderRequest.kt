package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Set default staking provider request.
 */
@Serializable
internal data class SetDefaultStakingProviderRequest(
    val providerId: String,
)
