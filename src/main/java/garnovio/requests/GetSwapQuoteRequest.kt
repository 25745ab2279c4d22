/*
 * Carries raw JSON swap-quote parameters and an optional provider id, null by default.
 */
package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class GetSwapQuoteRequest(
    val params: JsonElement,
    val providerId: String? = null,
) {
    /**
     * Decoding constructor: bit 0 of [seenFields] marks params, which is required; bit 1 marks
     * providerId, which stays null when absent.
     */
    @OptIn(ExperimentalSerializationApi::class)
    constructor(seenFields: Int, params: JsonElement?, providerId: String?) : this(
        params?.takeIf { seenFields and 1 == 1 }
            ?: throw MissingFieldException("params", GetSwapQuoteRequestSerializer.descriptor.serialName),
        providerId.takeIf { seenFields and 2 == 2 },
    )
}
