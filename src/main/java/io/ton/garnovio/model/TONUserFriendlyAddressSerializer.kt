/*
 * Writes a TONUserFriendlyAddress as its address text and reads any JSON string back into one; the
 * text is not checked here (TONUserFriendlyAddress.parse does that).
 */
package io.ton.garnovio.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a [TONUserFriendlyAddress] as its plain string and reads any string back into one. */
object TONUserFriendlyAddressSerializer : KSerializer<TONUserFriendlyAddress> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.ton.garnovio.model.TONUserFriendlyAddress", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TONUserFriendlyAddress) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): TONUserFriendlyAddress = TONUserFriendlyAddress(decoder.decodeString())
}
