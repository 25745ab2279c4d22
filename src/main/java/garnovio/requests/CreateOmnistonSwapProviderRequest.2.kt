/*
 * Wraps an optional free-form JSON element, config, null by default, in a serializable request
 * under the qualified serial name below.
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
