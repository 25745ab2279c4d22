/*
 * Lenient readers for JSON objects in the style of org.json's opt* accessors: a missing key, a
 * JSON null or a value of another kind gives the fallback (or null) instead of an exception.
 */
package io.ton.garnovio.bridge

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The value under [key] as text (numbers and booleans in their JSON form), else null. */
fun JsonObject.optStringOrNull(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** The value under [key] as text, else [fallback]. */
fun JsonObject.optString(key: String, fallback: String = ""): String = optStringOrNull(key) ?: fallback

/** The array under [key] when this element is an object holding one, else null. */
fun JsonElement.optJsonArray(key: String): JsonArray? = (this as? JsonObject)?.get(key) as? JsonArray
