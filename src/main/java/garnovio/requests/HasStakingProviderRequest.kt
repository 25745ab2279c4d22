/*
 * Serializable request carrying one required provider id for checking whether a staking provider
 * exists.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class HasStakingProviderRequest(
    val providerId: String,
)
