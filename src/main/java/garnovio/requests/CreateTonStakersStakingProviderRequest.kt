/*
 * Serializable request whose optional config map of JSON values defaults to null.
 */
package garnovio.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class CreateTonStakersStakingProviderRequest(
    val config: Map<String, JsonElement>? = null,
)
