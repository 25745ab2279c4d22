/*
 * Serializable request holding one required provider id to set as the default swap provider.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class SetDefaultSwapProviderRequest(
    val providerId: String,
)
