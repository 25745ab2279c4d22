package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Request containing only adapter ID.
 */
@Serializable
internal data class AdapterIdRequest(
    val adapterId: String,
)
