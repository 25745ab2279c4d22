/*
 * The flags added to a base send mode, each tied to its bit. In JSON a flag is its number, and
 * reading also takes the number's decimal text.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/**
 * The custom Serializer is plugged in here, so a flag is written as a bare integer rather than as
 * its entry name.
 */
@Serializable(with = TONSendModeFlag.Serializer::class)
enum class TONSendModeFlag(val value: Int) {
    /**
     * Each value is a distinct bit (1, 2, 16, 32), so several flags can be OR-ed together without
     * clashing.
     */
    payGasSeparately(1),
    ignoreErrors(2),
    bounceIfActionFails(16),
    destroyAccountIfZero(32);

    /**
     * The decimal text returned here is what deserialize compares against, so changing it would
     * break reading.
     */
    override fun toString(): String = value.toString()

    object Serializer : KSerializer<TONSendModeFlag> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("io.ton.garnovio.api.generated.TONSendModeFlag", PrimitiveKind.INT)

        override fun serialize(encoder: Encoder, value: TONSendModeFlag) = encoder.encodeInt(value.value)

        override fun deserialize(decoder: Decoder): TONSendModeFlag {
            // In JSON the primitive's content is used, so 16 and "16" both become "16". Other
            // formats decode an Int and turn it into text.
            val raw = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive?.content ?: decoder.decodeInt().toString()
            // The match is on exact text, so input such as "16.0" finds no entry and throws.
            return entries.firstOrNull { it.toString() == raw } ?: throw SerializationException("Unknown send mode flag: $raw")
        }
    }
}
