/*
 * Wraps raw JSON parameters for building a swap transaction.
 */
package garnovio.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class BuildSwapTransactionRequest(
    val params: JsonElement,
)
