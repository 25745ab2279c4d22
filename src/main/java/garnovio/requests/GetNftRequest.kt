package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

/**
 * Request to fetch a single NFT item.
 *
 * @property address NFT item address
 */
@Serializable
internal data class GetNftRequest(val address: String) {
    /** Decoding constructor: bit 0 of [seenFields] marks address; without it decoding fails. */
    @OptIn(ExperimentalSerializationApi::class)
    constructor(seenFields: Int, address: String?) : this(
        address?.takeIf { seenFields and 1 == 1 }
            ?: throw MissingFieldException("address", GetNftRequestSerializer.descriptor.serialName),
    )
}
