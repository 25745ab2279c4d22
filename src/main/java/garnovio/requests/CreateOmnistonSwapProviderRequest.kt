/*
 * Serializable request wrapping an optional, untyped JSON config that defaults to null.
 */
package garnovio.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class CreateOmnistonSwapProviderRequest(
    val config: JsonElement? = null,
)
