/*
 * Models the outcome of a transaction emulation as either a success carrying a response or an
 * error carrying an error payload, and converts it to and from JSON. The hand-written Serializer
 * writes a "result" discriminator next to the payload, then reads that discriminator back to pick
 * which payload to decode. Both directions work only with kotlinx JSON encoders and decoders and
 * throw SerializationException otherwise.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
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

/**
 * Result of a transaction emulation, encoded in JSON with a "result" discriminator.
 */
@Serializable(with = TONEmulationResult.Serializer::class)
sealed class TONEmulationResult {
    companion object {
        /**
         * Serializer reads and writes this key, so renaming it breaks reading of JSON already
         * produced.
         */
        const val DISCRIMINATOR_FIELD = "result"
    }

    @Serializable
    data class Success(val emulationResult: TONEmulationResponse) : TONEmulationResult()

    @Serializable
    data class Error(val emulationError: TONEmulationError) : TONEmulationResult()

    object Serializer : KSerializer<TONEmulationResult> {
        /**
         * The descriptor declares no elements because both directions build and read the JSON tree
         * by hand.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONEmulationResult")

        @Suppress("UNCHECKED_CAST")
        override fun serialize(
            encoder: Encoder,
            value: TONEmulationResult,
        ) {
            // The payload is encoded with the encoder's own Json instance, so its configuration
            // also applies to the nested response or error.
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw kotlinx.serialization.SerializationException("TONEmulationResult can only be serialized with JSON")
            val json = jsonEncoder.json

            // For example, Success(r) becomes {"result":"success","emulationResult":<r encoded>}.
            val jsonElement = when (value) {
                is Success -> buildJsonObject {
                    put(DISCRIMINATOR_FIELD, JsonPrimitive("success"))
                    put("emulationResult", json.encodeToJsonElement(TONEmulationResponse.serializer(), value.emulationResult))
                }
                is Error -> buildJsonObject {
                    put(DISCRIMINATOR_FIELD, JsonPrimitive("error"))
                    put("emulationError", json.encodeToJsonElement(TONEmulationError.serializer(), value.emulationError))
                }
            }

            jsonEncoder.encodeJsonElement(jsonElement)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TONEmulationResult {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw kotlinx.serialization.SerializationException("TONEmulationResult can only be deserialized from JSON")
            // The whole element is read first so the discriminator can be inspected before
            // choosing a payload serializer.
            val jsonElement = jsonDecoder.decodeJsonElement()

            // A bare string is accepted as the discriminator value itself
            val jsonObject = if (jsonElement is JsonPrimitive && jsonElement.isString) {
                null
            } else {
                // jsonObject throws IllegalArgumentException for numbers, booleans, null and
                // arrays, so only objects and strings get past this point.
                jsonElement.jsonObject
            }

            // For an object without "result", the cast to JsonPrimitive yields null, so the
            // missing-discriminator exception is thrown.
            val discriminator = jsonObject?.get(DISCRIMINATOR_FIELD)?.jsonPrimitive?.content
                ?: (jsonElement as? JsonPrimitive)?.content
                ?: throw kotlinx.serialization.SerializationException("Missing '$DISCRIMINATOR_FIELD' discriminator for TONEmulationResult")

            // A bare string such as "success" leaves jsonObject null, so the payload lookup throws
            // the matching "Missing" exception, and any other value throws as unknown.
            return when (discriminator) {
                "success" -> Success(
                    jsonDecoder.json.decodeFromJsonElement(
                        TONEmulationResponse.serializer(),
                        jsonObject?.get("emulationResult")
                            ?: throw kotlinx.serialization.SerializationException("Missing 'emulationResult' for TONEmulationResult")
                    )
                )
                "error" -> Error(
                    jsonDecoder.json.decodeFromJsonElement(
                        TONEmulationError.serializer(),
                        jsonObject?.get("emulationError")
                            ?: throw kotlinx.serialization.SerializationException("Missing 'emulationError' for TONEmulationResult")
                    )
                )
                else -> throw kotlinx.serialization.SerializationException("Unknown discriminator '$discriminator' for TONEmulationResult")
            }
        }
    }
}
