/*
 * Writes a TONSendModeBase as its number and reads the number (or its decimal text) back through
 * TONSendModeBase.decode.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

object TONSendModeBaseSerializer : KSerializer<TONSendModeBase> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.api.generated.TONSendModeBase", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: TONSendModeBase) = encoder.encodeInt(value.value)

    /** In JSON both 64 and "64" are read as carryAllRemainingIncomingValue. */
    override fun deserialize(decoder: Decoder): TONSendModeBase {
        val raw: Any = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive?.content ?: decoder.decodeInt()
        return TONSendModeBase.decode(raw) ?: throw SerializationException("Unknown send mode base: $raw")
    }
}
