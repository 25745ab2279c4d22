/*
 * Reads and writes a GetNftRequest as a structure with one string element, address, at index 0.
 * serialize writes that element between beginStructure and endStructure. deserialize reads index 0
 * directly when the decoder reports sequential mode, and otherwise loops over the indices the
 * decoder returns. It then passes the GetNftRequest constructor a bit mask of the fields it saw,
 * along with the decoded value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer for [GetNftRequest], which carries a single required `address` field.
 */
@OptIn(InternalSerializationApi::class)
internal object GetNftRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<GetNftRequest> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetNftRequest") {
            element("address", String.serializer().descriptor)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GetNftRequest) {
        val compositeEncoder =
            encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.address)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): GetNftRequest {
        // Bit 0 is set once address has been read. If the input has no address, the mask stays 0
        // and address stays null when the constructor is called.
        var seenFields = 0
        var address: String? = null

        var input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            address =
                input.decodeStringElement(descriptor, 0)
            seenFields = 1
        } else {
            var reading = true

            // reading stays true until decodeElementIndex returns -1, which is the library's
            // end-of-structure marker. Any index other than -1 or 0 throws UnknownFieldException.
            while (reading) {
                val index =
                    input.decodeElementIndex(descriptor)

                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        reading =
                            false
                    }

                    0 -> {
                        address =
                            input.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }

                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        return GetNftRequest(
            seenFields,
            address,
        )
    }
}
