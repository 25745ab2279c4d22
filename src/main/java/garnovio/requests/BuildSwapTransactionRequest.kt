/*
 * Wraps raw JSON parameters for building a swap transaction.
 */
package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class BuildSwapTransactionRequest(
    val params: JsonElement,
) {
    /** Decoding constructor: bit 0 of [seenFields] marks params; without it decoding fails. */
    @OptIn(ExperimentalSerializationApi::class)
    constructor(seenFields: Int, params: JsonElement?) : this(
        params?.takeIf { seenFields and 1 == 1 }
            ?: throw MissingFieldException("params", BuildSwapTransactionRequestSerializer.descriptor.serialName),
    )
}
