/*
 * Converts CreateMnemonicRequest to and from a one-element structure whose only field, count, is
 * an Int at element index 0. The descriptor fixes the serial name and element order. serialize
 * writes count at that index. deserialize reads it back either in declaration order or by looking
 * up each key, then builds the request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [CreateMnemonicRequest].
 */
@OptIn(InternalSerializationApi::class)
internal object CreateMnemonicRequestSerializer : GeneratedSerializer<CreateMnemonicRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateMnemonicRequest") {
            element("count", Int.serializer().descriptor)
        }
    /**
     * Lists the element serializers in descriptor order, so the Int serializer at position 0 must
     * stay aligned with the count element.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer(),
        )

    override fun serialize(encoder: Encoder, value: CreateMnemonicRequest) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.count)
        }
    }

    override fun deserialize(decoder: Decoder): CreateMnemonicRequest {
        return decoder.decodeStructure(descriptor) {
            // Bit 0 of seen marks count; the decoding constructor fails on input with no count
            // key, such as {}.
            var seen = 0
            var count: Int = 0

            if (decodeSequentially()) {
                count = decodeIntElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            count = decodeIntElement(descriptor, 0)
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            CreateMnemonicRequest(
                seen,
                count,
            )
        }
    }
}
