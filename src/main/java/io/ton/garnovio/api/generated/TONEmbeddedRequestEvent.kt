/*
 * Maps JSON for an embedded wallet request onto one of three wrapper subclasses, each holding a
 * typed payload, through a custom serializer that works only with JSON. Writing emits the wrapped
 * payload's JSON as it is, with no outer wrapper. Reading takes the 'type' value from the object,
 * picks the subclass by it, and decodes the whole object with that payload's serializer.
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
 * Embedded wallet request event, selected by its 'type' discriminator.
 */
@Serializable(with = TONEmbeddedRequestEvent.Serializer::class)
sealed class TONEmbeddedRequestEvent {
    /**
     * Each wrapper holds one payload in value, and only the payload's fields appear in the JSON.
     */
    @Serializable
    data class SendTransaction(val value: TONEmbeddedSendTransactionRequestEvent) : TONEmbeddedRequestEvent()

    @Serializable
    data class SignMessage(val value: TONEmbeddedSignMessageRequestEvent) : TONEmbeddedRequestEvent()

    @Serializable
    data class SignData(val value: TONEmbeddedSignDataRequestEvent) : TONEmbeddedRequestEvent()

    /**
     * Both directions go through a JsonElement, so the descriptor below declares no elements.
     */
    object Serializer : KSerializer<TONEmbeddedRequestEvent> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("TONEmbeddedRequestEvent")

        override fun serialize(encoder: Encoder, value: TONEmbeddedRequestEvent) {
            // Any non-JSON format, such as a binary one, fails here before any output is written.
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("TONEmbeddedRequestEvent can only be serialized with JSON")
            // The when is exhaustive over the sealed subclasses, so a new subclass must get its
            // own branch here and in deserialize.
            val element = when (value) {
                is SendTransaction -> jsonEncoder.json.encodeToJsonElement(
                    TONEmbeddedSendTransactionRequestEvent.serializer(),
                    value.value
                )
                is SignMessage -> jsonEncoder.json.encodeToJsonElement(
                    TONEmbeddedSignMessageRequestEvent.serializer(),
                    value.value
                )
                is SignData -> jsonEncoder.json.encodeToJsonElement(
                    TONEmbeddedSignDataRequestEvent.serializer(),
                    value.value
                )
            }
            // The element is written as is, so the output has the same shape as the payload's own
            // serialization.
            jsonEncoder.encodeJsonElement(element)
        }

        override fun deserialize(decoder: Decoder): TONEmbeddedRequestEvent {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("TONEmbeddedRequestEvent can only be deserialized from JSON")
            // The whole value is read as a tree first, so the discriminator can be looked up
            // before the payload is decoded.
            val element = jsonDecoder.decodeJsonElement()
            val primitive = element as? JsonPrimitive
            // A bare string leaves obj null; an array or a number, boolean or null primitive makes
            // jsonObject throw instead.
            val obj = if (primitive?.isString == true) null else element.jsonObject
            // For {"type":"signData",…} this yields "signData". A bare string gives its own text,
            // but every known branch then needs obj, so the input still ends in a
            // SerializationException.
            val discriminator = obj?.get(DISCRIMINATOR_FIELD)?.jsonPrimitive?.content
                ?: primitive?.content
                ?: throw SerializationException(
                    "Missing '$DISCRIMINATOR_FIELD' discriminator for TONEmbeddedRequestEvent"
                )

            // Matching is exact and case-sensitive, and the full object, 'type' field included, is
            // passed on to the payload serializer.
            return when (discriminator) {
                "sendTransaction" -> SendTransaction(
                    jsonDecoder.json.decodeFromJsonElement(
                        TONEmbeddedSendTransactionRequestEvent.serializer(),
                        obj ?: throw SerializationException(
                            "Expected JSON object for TONEmbeddedRequestEvent.SendTransaction"
                        )
                    )
                )
                "signMessage" -> SignMessage(
                    jsonDecoder.json.decodeFromJsonElement(
                        TONEmbeddedSignMessageRequestEvent.serializer(),
                        obj ?: throw SerializationException(
                            "Expected JSON object for TONEmbeddedRequestEvent.SignMessage"
                        )
                    )
                )
                "signData" -> SignData(
                    jsonDecoder.json.decodeFromJsonElement(
                        TONEmbeddedSignDataRequestEvent.serializer(),
                        obj ?: throw SerializationException(
                            "Expected JSON object for TONEmbeddedRequestEvent.SignData"
                        )
                    )
                )
                else -> throw SerializationException(
                    "Unknown discriminator '$discriminator' for TONEmbeddedRequestEvent"
                )
            }
        }
    }

    companion object {
        /**
         * The key that deserialize reads to choose the subclass.
         */
        const val DISCRIMINATOR_FIELD = "type"
    }
}
