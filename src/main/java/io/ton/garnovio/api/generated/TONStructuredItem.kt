/*
 * Models a structured transaction operation as one of three variants (TON, jetton or NFT
 * transfer), each wrapping its transfer item, and converts it to and from JSON through a custom
 * serializer. Encoding writes the wrapped item's JSON as-is. Decoding reads the "type" field to
 * pick the variant, then decodes the whole object into that item. Only JSON encoders and decoders
 * are accepted.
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
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Discriminated union of structured transaction operations
 *
 * The JSON contains the data at the top level (not wrapped in "value"),
 * so we decode directly to the variant-specific type.
 */
@Serializable(with = TONStructuredItem.Serializer::class)
public sealed class TONStructuredItem {
    @Serializable
    public data class Ton(val value: TONTonTransferItem) : TONStructuredItem()

    @Serializable
    public data class Jetton(val value: TONJettonTransferItem) : TONStructuredItem()

    @Serializable
    public data class Nft(val value: TONNftTransferItem) : TONStructuredItem()

    object Serializer : KSerializer<TONStructuredItem> {
        /**
         * The descriptor declares no elements, because the real JSON shape is that of the wrapped
         * item.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONStructuredItem")

        override fun serialize(encoder: Encoder, value: TONStructuredItem) {
            // Any non-JSON format fails here, since the conversion goes through JsonElement.
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("TONStructuredItem can only be serialized with JSON")

            val jsonElement = when (value) {
                is Ton -> jsonEncoder.json.encodeToJsonElement(TONTonTransferItem.serializer(), value.value)
                is Jetton -> jsonEncoder.json.encodeToJsonElement(TONJettonTransferItem.serializer(), value.value)
                is Nft -> jsonEncoder.json.encodeToJsonElement(TONNftTransferItem.serializer(), value.value)
            }
            // No wrapper and no discriminator are added here, so the output holds only the item's
            // own fields at the top level.
            jsonEncoder.encodeJsonElement(jsonElement)
        }

        override fun deserialize(decoder: Decoder): TONStructuredItem {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("TONStructuredItem can only be deserialized from JSON")

            val element = jsonDecoder.decodeJsonElement()
            val primitive = element as? JsonPrimitive
            // A bare string gets no object. Numbers, booleans, null and arrays make jsonObject
            // throw.
            val jsonObject = if (primitive?.isString == true) null else element.jsonObject
            // The "type" field of an object wins. A bare string's content is the fallback; for
            // example, the string "ton" yields "ton".
            val discriminator = jsonObject?.get(DISCRIMINATOR_FIELD)?.jsonPrimitive?.content
                ?: primitive?.content
                ?: throw SerializationException("Missing '$DISCRIMINATOR_FIELD' discriminator for TONStructuredItem")

            // Matching is case-sensitive. A bare-string discriminator names a variant but has no
            // object, so it ends in the "Expected JSON object" error.
            return when (discriminator) {
                "ton" -> Ton(jsonDecoder.json.decodeFromJsonElement(TONTonTransferItem.serializer(), jsonObject ?: throw SerializationException("Expected JSON object for TONStructuredItem.Ton")))
                "jetton" -> Jetton(jsonDecoder.json.decodeFromJsonElement(TONJettonTransferItem.serializer(), jsonObject ?: throw SerializationException("Expected JSON object for TONStructuredItem.Jetton")))
                "nft" -> Nft(jsonDecoder.json.decodeFromJsonElement(TONNftTransferItem.serializer(), jsonObject ?: throw SerializationException("Expected JSON object for TONStructuredItem.Nft")))
                else -> throw SerializationException("Unknown discriminator '$discriminator' for TONStructuredItem")
            }
        }
    }

    companion object {
        /**
         * Decoding reads this key to choose the variant.
         */
        public const val DISCRIMINATOR_FIELD = "type"
    }
}
