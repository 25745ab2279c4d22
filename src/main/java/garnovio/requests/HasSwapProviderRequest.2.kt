/*
 * Holds a required, non-null providerId as a serializable request under the qualified serial name
 * below.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.HasSwapProviderRequest")
data class HasSwapProviderRequest(
    val providerId: String,
)
