/*
 * Request type holding one required providerId string under a fixed serial name.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.RemoveStakingProviderRequest")
data class RemoveStakingProviderRequest(val providerId: String)
