/*
 * Serializable request carrying one required provider id for checking whether a swap provider
 * exists.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class HasSwapProviderRequest(
    val providerId: String,
)
