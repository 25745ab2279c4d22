/*
 * Wraps a hex string (a hash, a public key, a signature) so it is not mixed up with other text. It
 * travels in JSON as the bare string, through TONHexSerializer.
 */
package io.ton.garnovio.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A hex-encoded value.
 *
 * @property value The hex text as given, e.g. "0x1a2b" or "1a2b".
 */
@Serializable(with = TONHexSerializer::class)
data class TONHex(val value: String) {
    /** Gives the bare hex text, so the wrapper prints as the value it holds. */
    override fun toString(): String = value
}

/** Writes a [TONHex] as its plain string and reads any string back into one. */
object TONHexSerializer : KSerializer<TONHex> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.model.TONHex", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TONHex) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): TONHex = TONHex(decoder.decodeString())
}
