/*
 * Any one streaming update (balance, transactions or jettons), told apart by its "type" key
 * ("balance", "transactions", "jettons"). Writing emits the update's own JSON with its "type"
 * set; reading picks the variant by "type" and decodes the whole object. JSON only.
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
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Plugs in the Serializer below. Unlike the sealed classes that nest a value object, this one
 * writes the update's fields flat, with "type" among them.
 */
@Serializable(with = TONStreamingUpdate.Serializer::class)
sealed class TONStreamingUpdate {
    /** The watch type this update belongs to. */
    abstract val type: TONStreamingWatchType

    /**
     * type is a getter fixed by the variant, so Balance always reports balance whatever the
     * wrapped update holds. Being outside the constructor, it also plays no part in equals or
     * copy.
     */
    data class Balance(val value: TONBalanceUpdate) : TONStreamingUpdate() {
        override val type: TONStreamingWatchType get() = TONStreamingWatchType.balance
    }

    data class Transactions(val value: TONTransactionsUpdate) : TONStreamingUpdate() {
        override val type: TONStreamingWatchType get() = TONStreamingWatchType.transactions
    }

    data class Jettons(val value: TONJettonUpdate) : TONStreamingUpdate() {
        override val type: TONStreamingWatchType get() = TONStreamingWatchType.jettons
    }

    /**
     * JSON only: any other encoder or decoder throws SerializationException.
     */
    object Serializer : KSerializer<TONStreamingUpdate> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONStreamingUpdate")

        override fun serialize(encoder: Encoder, value: TONStreamingUpdate) {
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("TONStreamingUpdate can only be serialized with JSON")
            // The encoder's own Json is reused, so the payload follows the outer configuration,
            // including whether default values are written.
            val json = jsonEncoder.json
            // The payload must encode to a JSON object, because the next step reads
            // payload.jsonObject. The map plus then overwrites any "type" key already there with
            // the watch type's value, such as "jettons".
            val payload = when (value) {
                is Balance -> json.encodeToJsonElement(TONBalanceUpdate.serializer(), value.value)
                is Transactions -> json.encodeToJsonElement(TONTransactionsUpdate.serializer(), value.value)
                is Jettons -> json.encodeToJsonElement(TONJettonUpdate.serializer(), value.value)
            }
            // The payload's "type" has a default, which the format may leave out, so it is set here.
            jsonEncoder.encodeJsonElement(JsonObject(payload.jsonObject + ("type" to JsonPrimitive(value.type.value))))
        }

        /**
         * Reading is the inverse of writing: "type" selects the variant, and then the whole
         * object, "type" included, goes to that update's serializer.
         */
        override fun deserialize(decoder: Decoder): TONStreamingUpdate {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("TONStreamingUpdate can only be deserialized from JSON")
            // Arrays and primitives are rejected here, before any field is inspected.
            val obj = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected a JSON object for TONStreamingUpdate")
            // Decoding with the decoder's Json keeps its settings, such as ignoring unknown keys,
            // for the inner update.
            val json = jsonDecoder.json
            // For example, {"type":"jettons",…} becomes Jettons and is decoded by TONJettonUpdate,
            // which also reads "type" into its own string field. If that object lacks status,
            // ownerAddress, masterAddress, walletAddress or rawBalance, the inner decoding fails.
            // A missing or unknown tag throws.
            return when (val type = obj["type"]?.jsonPrimitive?.content) {
                "balance" -> Balance(json.decodeFromJsonElement(TONBalanceUpdate.serializer(), obj))
                "transactions" -> Transactions(json.decodeFromJsonElement(TONTransactionsUpdate.serializer(), obj))
                "jettons" -> Jettons(json.decodeFromJsonElement(TONJettonUpdate.serializer(), obj))
                else -> throw SerializationException("Unknown type '$type' for TONStreamingUpdate")
            }
        }
    }
}
