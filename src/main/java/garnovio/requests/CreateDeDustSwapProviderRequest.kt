package garnovio.requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Request to create DeDust swap provider with config.
 *
 * @property config Optional DeDust provider config, serialized as JSON.
 */
@Serializable
internal data class CreateDeDustSwapProviderRequest(
    val config: JsonElement? = null,
)
