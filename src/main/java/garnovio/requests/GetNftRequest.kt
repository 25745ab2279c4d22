package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Request to fetch a single NFT item.
 *
 * @property address NFT item address
 */
@Serializable
internal data class GetNftRequest(val address: String)
