/*
 * Serializes HasProviderResponse as a one-element structure holding a boolean "result", written in
 * the same shape the serialization plugin generates. The descriptor declares that element as
 * optional. serialize omits a false result unless the format asks for defaults. deserialize
 * handles both sequential and indexed decoding, recording whether "result" appeared in a seen
 * bitmask that it passes to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serial

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object HasProviderResponseSerializer : GeneratedSerializer<HasProviderResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "io.ton.garnovio.engine.operations.responses.HasProviderResponse",
            this,
            1
        ).apply {
            // The true flag marks "result" optional, so input without it still decodes, leaving
            // result false.
            addElement("result", true)
        }

    /**
     * Element serializers are listed by descriptor index, and index 0 is the Boolean for result.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun serialize(encoder: Encoder, value: HasProviderResponse) {
        encoder.encodeStructure(descriptor) {
            // A false result equals the default and is skipped unless the format encodes defaults,
            // so false encodes as {} and true as {"result":true}.
            if (shouldEncodeElementDefault(descriptor, 0) ||
                value.result
            ) {
                encodeBooleanElement(descriptor, 0, value.result)
            }
        }
    }

    override fun deserialize(decoder: Decoder): HasProviderResponse =
        decoder.decodeStructure(
            descriptor
        ) {
            var seenResult = false
            var result = (
                false
                )
            // In sequential mode the format supplies elements in descriptor order without indices,
            // so element 0 is read directly.
            if (decodeSequentially()) {
                result = decodeBooleanElement(
                    descriptor,
                    0
                )
                seenResult = true
            } else {
                loop@ while (true) {
                    // Indexed mode yields element indices until DECODE_DONE, and any index other
                    // than 0 is rejected.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            result = (
                                decodeBooleanElement(descriptor, 0)
                                )
                            seenResult =
                                true
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // seenResult becomes bit 0 of the mask: "result" was present in the input
            HasProviderResponse(if (seenResult) 1 else 0, result)
        }
}
