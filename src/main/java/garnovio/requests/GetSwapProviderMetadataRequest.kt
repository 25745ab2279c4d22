package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Strongly-typed requests for swap runtime operations.
 */
@Serializable
internal data class GetSwapProviderMetadataRequest(
    val providerId: String,
)
