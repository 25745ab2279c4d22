/*
 * The domain a wallet's signatures are bound to: none (the usual case) or an L2 network named by
 * its global id. In JSON it is {"type":"empty"} or {"type":"l2","globalId":N}.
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
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Plugs in the Serializer below, so JSON holds an object with a "type" tag instead of a class
 * name.
 */
@Serializable(with = TONSignatureDomain.Serializer::class)
sealed class TONSignatureDomain {
    /** Signatures bound to no domain. */
    object Empty : TONSignatureDomain()

    /** Signatures bound to the L2 network with [globalId]. */
    data class L2(val globalId: Int) : TONSignatureDomain()

    /**
     * JSON only: both directions throw SerializationException for any other format.
     */
    object Serializer : KSerializer<TONSignatureDomain> {
        /**
         * The descriptor has no elements. The "type" and "globalId" keys exist only in the
         * hand-built JsonObject.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONSignatureDomain")

        override fun serialize(encoder: Encoder, value: TONSignatureDomain) {
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("TONSignatureDomain can only be serialized with JSON")
            // For example, L2(5) is written as {"type":"l2","globalId":5}, while Empty is written
            // as {"type":"empty"} with no globalId key.
            jsonEncoder.encodeJsonElement(buildJsonObject {
                when (value) {
                    // Empty is a singleton object, so this branch matches by equality, while L2
                    // needs an is-check.
                    Empty -> put("type", "empty")
                    is L2 -> {
                        put("type", "l2")
                        put("globalId", value.globalId)
                    }
                }
            })
        }

        override fun deserialize(decoder: Decoder): TONSignatureDomain {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("TONSignatureDomain can only be deserialized from JSON")
            val obj = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected a JSON object for TONSignatureDomain")
            // Keys other than "type" and "globalId" are ignored, so {"type":"empty","globalId":3}
            // still reads as Empty. A missing or unknown tag throws with the tag (possibly null)
            // in the message. For "l2", an absent globalId throws, and so does a value that is not
            // an integer.
            return when (val type = obj["type"]?.jsonPrimitive?.content) {
                "empty" -> Empty
                "l2" -> L2(
                    obj["globalId"]?.jsonPrimitive?.int
                        ?: throw SerializationException("Missing 'globalId' for TONSignatureDomain.L2")
                )
                else -> throw SerializationException("Unknown type '$type' for TONSignatureDomain")
            }
        }
    }
}
