/*
 * Writes a TONTokenAmount as the decimal string of its nano units and reads such a string back,
 * so amounts too large for a JSON number keep every digit.
 */
package io.ton.garnovio.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TONTokenAmountSerializer : KSerializer<TONTokenAmount> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.model.TONTokenAmount", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TONTokenAmount) = encoder.encodeString(value.getValue())

    /** Text that is not a whole number, such as "1.5", fails with a SerializationException. */
    override fun deserialize(decoder: Decoder): TONTokenAmount {
        val text = decoder.decodeString()
        return TONTokenAmount.parseOrNull(text)
            ?: throw SerializationException("Invalid token amount: '$text'")
    }
}
