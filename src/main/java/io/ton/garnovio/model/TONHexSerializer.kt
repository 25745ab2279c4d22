/*
 * Writes a TONHex as the bare hex string it holds and reads any JSON string back into one.
 */
package io.ton.garnovio.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a [TONHex] as its plain string and reads any string back into one. */
object TONHexSerializer : KSerializer<TONHex> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.model.TONHex", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TONHex) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): TONHex = TONHex(decoder.decodeString())
}
