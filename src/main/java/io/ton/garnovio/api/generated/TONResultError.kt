/*
 * Carries an error result as an optional numeric code, message and arbitrary JSON payload; every
 * field defaults to null, so absent keys still deserialize.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class TONResultError(
    @SerialName("code")
    val code: Int? = null,
    @SerialName("message")
    val message: String? = null,
    @SerialName("data")
    @Contextual
    val data: JsonElement? = null
)
