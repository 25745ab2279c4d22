/*
 * Holds one required provider id string and is serializable with kotlinx.serialization.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoveSwapProviderRequest(
    val providerId: String,
)
