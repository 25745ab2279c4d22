/*
 * Serializable request wrapping an optional, untyped JSON config that defaults to null.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.CreateOmnistonSwapProviderRequest")
data class CreateOmnistonSwapProviderRequest(
    val config: JsonElement? = null,
)
