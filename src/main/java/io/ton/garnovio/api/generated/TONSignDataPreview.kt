/*
 * Represents the preview of data to be signed as one of three variants (text, binary or cell),
 * written and read as JSON shaped {"type": tag, "value": preview}, like TONSignData. Both
 * directions require the JSON format.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Plugs in the hand-written Serializer, which wraps each variant as a type tag plus a nested value
 * object.
 */
@Serializable(with = TONSignDataPreview.Serializer::class)
public sealed class TONSignDataPreview {
    /** The tag the serializer writes for this variant. */
    public abstract val type: String

    /**
     * For example, Text(v) is written as {"type":"text","value":…}, where the value holds v
     * encoded by TONSignDataPreviewText's own serializer.
     */
    public data class Text(val value: TONSignDataPreviewText) : TONSignDataPreview() {
        override val type: String = "text"
    }

    public data class Binary(val value: TONSignDataPreviewBinary) : TONSignDataPreview() {
        override val type: String = "binary"
    }

    public data class Cell(val value: TONSignDataPreviewCell) : TONSignDataPreview() {
        override val type: String = "cell"
    }

    /**
     * Works only with kotlinx JSON encoders and decoders. Any other format throws
     * SerializationException in both directions.
     */
    public object Serializer : KSerializer<TONSignDataPreview> {
        /**
         * The descriptor declares no elements. The real shape is built by hand from JsonElements,
         * so descriptor-driven tooling won't see "type" or "value".
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONSignDataPreview")

        override fun serialize(encoder: Encoder, value: TONSignDataPreview) {
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("TONSignDataPreview can only be serialized with JSON")
            // Reusing the encoder's Json instance makes the nested payload follow the same
            // configuration as the surrounding document.
            val json = jsonEncoder.json
            // The when is exhaustive over the sealed variants, so adding a variant requires a
            // branch here and another in deserialize.
            val payload = when (value) {
                is Text -> json.encodeToJsonElement(TONSignDataPreviewText.serializer(), value.value)
                is Binary -> json.encodeToJsonElement(TONSignDataPreviewBinary.serializer(), value.value)
                is Cell -> json.encodeToJsonElement(TONSignDataPreviewCell.serializer(), value.value)
            }
            // Writes "type" before "value". Reading looks both keys up by name, so key order in
            // the input does not matter.
            jsonEncoder.encodeJsonElement(buildJsonObject {
                put("type", JsonPrimitive(value.type))
                put("value", payload)
            })
        }

        override fun deserialize(decoder: Decoder): TONSignDataPreview {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("TONSignDataPreview can only be deserialized from JSON")
            val obj = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected a JSON object for TONSignDataPreview")
            // A missing "type" yields null and lands in the else branch as "Unknown type 'null'".
            // A non-primitive "type" makes jsonPrimitive throw instead.
            val type = obj["type"]?.jsonPrimitive?.content
            // "value" is checked before the tag is matched, so an object missing both reports the
            // missing value.
            val payload = obj["value"] ?: throw SerializationException("Missing 'value' for TONSignDataPreview")
            val json = jsonDecoder.json
            // Tags are matched exactly and case-sensitively, so "Text" is rejected.
            return when (type) {
                "text" -> Text(json.decodeFromJsonElement(TONSignDataPreviewText.serializer(), payload))
                "binary" -> Binary(json.decodeFromJsonElement(TONSignDataPreviewBinary.serializer(), payload))
                "cell" -> Cell(json.decodeFromJsonElement(TONSignDataPreviewCell.serializer(), payload))
                else -> throw SerializationException("Unknown type '$type' for TONSignDataPreview")
            }
        }
    }
}
