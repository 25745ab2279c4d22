/*
 * Serializable request carrying one required provider id for checking whether a swap provider
 * exists.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.HasSwapProviderRequest")
data class HasSwapProviderRequest(
    val providerId: String,
)
