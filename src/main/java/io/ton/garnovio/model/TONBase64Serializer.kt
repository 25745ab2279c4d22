/*
 * Writes a TONBase64 as the bare base64 string it holds and reads any JSON string back into one.
 */
package io.ton.garnovio.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a [TONBase64] as its plain string and reads any string back into one. */
object TONBase64Serializer : KSerializer<TONBase64> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.model.TONBase64", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TONBase64) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): TONBase64 = TONBase64(decoder.decodeString())
}
