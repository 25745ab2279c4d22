/*
 * Converts CreateSignerFromCustomRequest to and from a two-element structure of plain strings,
 * signerId at index 0 and publicKey at index 1, both required. Serialization writes both strings
 * in descriptor order. Deserialization accepts sequential or indexed decoding and sets one bit per
 * element found in seen. It throws a missing-field error unless both bits are set before it builds
 * the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object CreateSignerFromCustomRequestSerializer : GeneratedSerializer<CreateSignerFromCustomRequest> {
    /**
     * The element order here defines the indexes 0 and 1 that childSerializers, serialize and
     * deserialize rely on, so any reordering must be applied in all four places.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateSignerFromCustomRequest", this, 2).apply {
            addElement("signerId", isOptional = false)
            addElement("publicKey", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: CreateSignerFromCustomRequest,
    ) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.signerId)
            encodeStringElement(descriptor, 1, value.publicKey)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): CreateSignerFromCustomRequest {
        var signerId: String? = null
        var publicKey: String? = null
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) { // sequential decoding protocol
                signerId = decodeStringElement(descriptor, 0)
                publicKey = decodeStringElement(descriptor, 1)
                // In sequential mode both strings are read in order, so seen goes straight to 3,
                // which is bit 1 plus bit 2.
                seen = 3
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    // Elements may arrive in either order. Index 0 sets bit 1, index 1 sets bit 2,
                    // and any other index throws UnknownFieldException.
                    when (index) {
                        0 -> {
                            signerId = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            publicKey = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Both elements are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // The assertions cannot throw because of the mask check above. For example, if only
        // publicKey is present, seen is 2, and 2 and 3 gives 2, so the missing-field error fires
        // first.
        return CreateSignerFromCustomRequest(
            signerId = signerId!!,
            publicKey = publicKey!!,
        )
    }
}
