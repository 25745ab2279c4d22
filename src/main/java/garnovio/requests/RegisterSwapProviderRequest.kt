/*
 * Serializable request naming, by ID, the swap provider to register.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterSwapProviderRequest(
    val providerId: String,
)
