/*
 * Carries raw JSON swap-quote parameters and an optional provider id, null by default.
 */
package garnovio.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class GetSwapQuoteRequest(
    val params: JsonElement,
    val providerId: String? = null,
)
