package app.engine2

import kotlinx.serialization.json.JsonElement

/**
 * Simple response container for bridge operations
 */
data class BridgeResponse(
    val raw: JsonElement,
)
