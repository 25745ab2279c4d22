/*
 * Represents a payload to be signed as one of three variants (text, binary or cell) and converts
 * it to and from JSON shaped as {"type": tag, "value": payload}. serialize chooses the tag from
 * the runtime subclass and encodes the payload with that variant's own serializer. deserialize
 * reads the tag first, then decodes "value" with the matching serializer. Both directions require
 * the JSON format.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = TONSignData.Serializer::class)
public sealed class TONSignData {
    /**
     * Each variant fixes this in code to the same tag the serializer writes. It is never read from
     * the input.
     */
    public abstract val type: String

    @Serializable
    public data class Text(
        @SerialName("value")
        val value: TONSignDataText,
    ) : TONSignData() {
        override val type: String = "text"
    }

    @Serializable
    public data class Binary(
        @SerialName("value")
        val value: TONSignDataBinary,
    ) : TONSignData() {
        override val type: String = "binary"
    }

    @Serializable
    public data class Cell(
        @SerialName("value")
        val value: TONSignDataCell,
    ) : TONSignData() {
        override val type: String = "cell"
    }

    public object Serializer : KSerializer<TONSignData> {
        /**
         * The descriptor lists no elements. The real shape is built and read as a JsonElement in
         * the methods below.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONSignData")

        override fun serialize(encoder: Encoder, value: TONSignData) {
            // Any non-JSON encoder fails here, because the output is assembled as a JsonElement.
            val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("TONSignData can only be serialized with JSON")
            val obj = when (value) {
                is Text -> {
                    // Uses the encoder's own Json instance, so its configuration also applies to
                    // the nested payload.
                    val payload = jsonEncoder.json.encodeToJsonElement(TONSignDataText.serializer(), value.value)
                    buildJsonObject {
                        put("type", JsonPrimitive("text"))
                        put("value", payload)
                    }
                }
                is Binary -> {
                    val payload = jsonEncoder.json.encodeToJsonElement(TONSignDataBinary.serializer(), value.value)
                    buildJsonObject {
                        put("type", JsonPrimitive("binary"))
                        put("value", payload)
                    }
                }
                is Cell -> {
                    val payload = jsonEncoder.json.encodeToJsonElement(TONSignDataCell.serializer(), value.value)
                    buildJsonObject {
                        put("type", JsonPrimitive("cell"))
                        put("value", payload)
                    }
                }
            }
            // The whole tagged object is written in one call, so "type" always comes before
            // "value".
            jsonEncoder.encodeJsonElement(obj)
        }

        override fun deserialize(decoder: Decoder): TONSignData {
            val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("TONSignData can only be deserialized from JSON")
            val element = jsonDecoder.decodeJsonElement()
            val primitive = element as? JsonPrimitive
            // A string primitive is kept as a possible bare tag, with no object. Any other element
            // goes through jsonObject, which throws if the element is not an object, such as a
            // number or an array.
            val jsonObject = if (primitive != null && primitive.isString) null else element.jsonObject
            // For {"type":"cell","value":{...}} this gives "cell". For a bare "text" string it
            // gives "text" from the primitive. An object without "type" reaches the throw.
            val type = jsonObject?.get("type")?.jsonPrimitive?.content ?: primitive?.content ?: throw SerializationException("Missing 'type' discriminator for TONSignData")
            // Tags are matched exactly and are case-sensitive, so "Text" falls to the unknown-type
            // error.
            return when (type) {
                "text" -> {
                    // A bare string tag leaves jsonObject null, so it always fails here for lack
                    // of a "value".
                    val payload = jsonObject?.get("value") ?: throw SerializationException("Missing 'value' for TONSignData.Text")
                    Text(jsonDecoder.json.decodeFromJsonElement(TONSignDataText.serializer(), payload))
                }
                "binary" -> {
                    val payload = jsonObject?.get("value") ?: throw SerializationException("Missing 'value' for TONSignData.Binary")
                    Binary(jsonDecoder.json.decodeFromJsonElement(TONSignDataBinary.serializer(), payload))
                }
                "cell" -> {
                    val payload = jsonObject?.get("value") ?: throw SerializationException("Missing 'value' for TONSignData.Cell")
                    Cell(jsonDecoder.json.decodeFromJsonElement(TONSignDataCell.serializer(), payload))
                }
                else -> throw SerializationException("Unknown type '$type' for TONSignData")
            }
        }
    }
}
