/*
 * Reads and writes a BuildSwapTransactionRequest whose only element, params at index 0, is kept as
 * an untyped JsonElement so any JSON shape passes through. serialize writes that one element
 * between beginStructure and endStructure. deserialize reads it directly in sequential mode or by
 * looping over decoder indices. It then passes the mask of seen fields and the value to the
 * BuildSwapTransactionRequest constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for [BuildSwapTransactionRequest], whose single required `params` field is kept as raw JSON.
 */
@OptIn(InternalSerializationApi::class)
internal object BuildSwapTransactionRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<BuildSwapTransactionRequest> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.BuildSwapTransactionRequest") {
            // As the only element, params sits at index 0, which serialize and both decode
            // branches hard-code.
            element("params", JsonElement.serializer().descriptor)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(
            JsonElement.serializer(),
        )
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BuildSwapTransactionRequest) {
        val compositeEncoder =
            encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(descriptor, 0, JsonElement.serializer(), value.params)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BuildSwapTransactionRequest {
        var params: JsonElement? = null
        // Bit 0 records that params was read. An input object with no params leaves the mask at 0
        // and params null when the constructor is called.
        var seenFields = 0

        var input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            params =
                input.decodeSerializableElement(
                    descriptor,
                    0,
                    JsonElement.serializer(),
                    params,
                )
            seenFields = 1
        } else {
            var reading = true

            // reading stays true until it is set to false when decodeElementIndex
            // returns -1. Any index other than -1 or 0 raises UnknownFieldException.
            while (reading) {
                val index =
                    input.decodeElementIndex(descriptor)

                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        reading =
                            false
                    }

                    0 -> {
                        params =
                            input.decodeSerializableElement(
                                descriptor,
                                0,
                                JsonElement.serializer(),
                                params,
                            )
                        seenFields = seenFields or 1
                    }

                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        return BuildSwapTransactionRequest(
            seenFields,
            params,
        )
    }
}
