/*
 * Writes each TONConnectEventErrorCodes entry as its numeric Double value instead of the entry
 * name, and reads by matching that number back to an entry.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TONConnectEventErrorCodesSerializer : KSerializer<TONConnectEventErrorCodes> {
    override val descriptor: SerialDescriptor = Double.serializer().descriptor
    
    override fun deserialize(decoder: Decoder): TONConnectEventErrorCodes {
        val value = decoder.decodeSerializableValue(Double.serializer())
        // The match uses exact Double equality; a number that matches no entry throws instead of
        // yielding null.
        return TONConnectEventErrorCodes.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("Unknown enum value: $value")
    }
    
    override fun serialize(encoder: Encoder, value: TONConnectEventErrorCodes) {
        encoder.encodeSerializableValue(Double.serializer(), value.value)
    }
}
