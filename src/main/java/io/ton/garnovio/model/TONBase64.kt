/*
 * Wraps a base64 string (a BoC, a payload, a signed message) so it is not mixed up with other
 * text. It travels in JSON as the bare string, through TONBase64Serializer.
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
 * A base64-encoded value.
 *
 * @property value The base64 text as given.
 */
@Serializable(with = TONBase64Serializer::class)
data class TONBase64(val value: String) {
    /** Gives the bare base64 text, so the wrapper prints as the value it holds. */
    override fun toString(): String = value
}

/** Writes a [TONBase64] as its plain string and reads any string back into one. */
object TONBase64Serializer : KSerializer<TONBase64> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.model.TONBase64", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TONBase64) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): TONBase64 = TONBase64(decoder.decodeString())
}
