/*
 * Reads and writes a GetSwapQuoteRequest as a two-element structure: params at index 0, kept as an
 * arbitrary JsonElement, and a nullable providerId at index 1 marked optional. serialize always
 * writes params, but writes providerId only when it is non-null or the format asks for default
 * values. deserialize reads both elements in order when the decoder is sequential, and otherwise
 * loops over the returned indices. It then hands the constructor a bit mask of the elements it met
 * together with the decoded values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for [GetSwapQuoteRequest]: a required raw JSON `params` element and an optional,
 * nullable `providerId` that is only written when set or when defaults are encoded.
 */
@OptIn(InternalSerializationApi::class)
internal object GetSwapQuoteRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<GetSwapQuoteRequest> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetSwapQuoteRequest") {
            element("params", JsonElement.serializer().descriptor)
            // isOptional lets providerId be absent from the input, and the element's serializer is
            // the nullable form of String.
            element("providerId", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        // The order must match the descriptor's element indices: JsonElement for 0 and nullable
        // String for 1.
        return arrayOf(
            JsonElement.serializer(),
            String.serializer().nullable,
        )
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GetSwapQuoteRequest) {
        val compositeEncoder =
            encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, JsonElement.serializer(), value.params)

        // For example, if providerId is null and the format does not encode defaults, the key is
        // skipped entirely. If providerId is "x", it is written regardless of that setting.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.providerId != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.providerId,
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): GetSwapQuoteRequest {
        // Bit 0 marks params and bit 1 marks providerId. A structure holding only params yields 1,
        // and one holding both yields 3, as in the sequential branch.
        var seenFields = 0
        var params: JsonElement? = null
        var providerId: String? = null

        var input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            params =
                input.decodeSerializableElement(
                    descriptor,
                    0,
                    JsonElement.serializer(),
                    params,
                )
            providerId =
                input.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    String.serializer(),
                    providerId,
                )
            seenFields = 3
        } else {
            var reading = true

            // Loops until decodeElementIndex returns -1. A repeated key overwrites the earlier
            // value and sets its bit again, and any index above 1 throws UnknownFieldException.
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

                    1 -> {
                        providerId =
                            input.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                String.serializer(),
                                providerId,
                            )
                        seenFields = seenFields or 2
                    }

                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        return GetSwapQuoteRequest(
            seenFields,
            params,
            providerId,
        )
    }
}
