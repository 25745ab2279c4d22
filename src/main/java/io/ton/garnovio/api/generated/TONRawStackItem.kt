package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One entry of a TVM stack, as get methods take and return it.
 * @property type Entry type, e.g. "num", "cell", "slice", "builder", "tuple" or "null".
 * @property value Entry value: a number as text, a BoC as base64, or a list of entries for a tuple.
 */
@Serializable
data class TONRawStackItem(
    @SerialName("type")
    val type: String,
    @SerialName("value")
    val value: JsonElement? = null,
)
