/*
 * Serializable staked-balance request. Only userAddress is required, and network and providerId
 * default to null.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import kotlinx.serialization.Serializable

@Serializable
internal data class GetStakedBalanceRequest(
    val userAddress: String,
    val network: TONNetwork? = null,
    val providerId: String? = null,
)
