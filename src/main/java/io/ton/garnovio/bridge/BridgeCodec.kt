/*
 * Converts arbitrary Kotlin values into kotlinx.serialization JSON trees. encode handles null,
 * existing JSON elements, strings, booleans, numbers, lists and maps itself, recursing into
 * collection contents. Anything else goes to encodeSerializable, which looks up a serializer for
 * the runtime class in the configured Json's module.
 */
package io.ton.garnovio.bridge

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * Serialisation helper that converts Kotlin models to JSON-friendly [JsonElement]s.
 */
internal class BridgeCodec(
    private val json: Json,
) {
    @Suppress("UNCHECKED_CAST")
    private fun encodeSerializable(value: Any): JsonElement {
        val kClass = value::class
        return try {
            // Any throwable from the lookup or the encoding, such as a class with no registered
            // serializer, is wrapped so callers see only UnableToEncode.
            val serializer = json.serializersModule.serializer(kClass.java)
            json.encodeToJsonElement(serializer as SerializationStrategy<Any>, value)
        } catch (error: Throwable) {
            throw BridgeConversionError.UnableToEncode(kClass, error)
        }
    }

    fun encode(value: Any?): JsonElement =
        when (value) {
            null -> JsonNull
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is List<*> -> JsonArray(value.map(::encode))
            is Map<*, *> -> {
                // Keys become strings through toString, so Map(1 to a) yields {"1": a}; if two
                // keys stringify alike, associate keeps the later entry.
                JsonObject(value.entries.associate { (k, v) -> k.toString() to encode(v) })
            }
            else -> encodeSerializable(value)
        }

}
