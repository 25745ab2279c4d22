/*
 * Serializable error event that carries a request id, a TONResultError and a free-form map of JSON
 * values.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * All three properties lack defaults, so each key must be present when decoding.
 */
@Serializable
data class TONRequestErrorEvent(
    /**
     * Request ID
     */
    @SerialName("id")
    val id: String,
    /**
     * Error details
     */
    @SerialName("error")
    val error: TONResultError,
    /**
     * Additional data
     */
    @SerialName("data")
    @Contextual val data: Map<String, JsonElement>,
)
