package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * Request payload for calling a function by its reference ID.
 *
 * @property refId Reference ID of the function to call.
 * @property args Arguments passed to the referenced function.
 */
@Serializable
data class CallByReferenceRequest(
    val refId: String,
    val args: JsonArray,
)
