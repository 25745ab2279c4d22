/*
 * Converts HasStakingProviderRequest to and from a structure holding one String field, providerId,
 * at element index 0. serialize always writes that string. deserialize reads it in one of two
 * ways: directly, when the format promises elements in declaration order, or by looping over
 * decoded element indices until the decoder reports the end of the structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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
 * Serializer for [HasStakingProviderRequest].
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object HasStakingProviderRequestSerializer : GeneratedSerializer<HasStakingProviderRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.HasStakingProviderRequest") {
            element("providerId", String.serializer().descriptor)
        }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
        )

    override fun serialize(encoder: Encoder, value: HasStakingProviderRequest) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.providerId)
        }
    }

    override fun deserialize(decoder: Decoder): HasStakingProviderRequest {
        return decoder.decodeStructure(descriptor) {
            // The local starts as null, so input without providerId throws MissingFieldException
            // instead of producing a request.
            var providerId: String? = null

            // A true result means the format delivers every element in declaration order, so the
            // single value is read at index 0 without a key lookup.
            if (decodeSequentially()) {
                providerId = decodeStringElement(descriptor, 0)
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // Any index other than 0 or DECODE_DONE raises UnknownFieldException
                        // carrying that index.
                        0 -> providerId = decodeStringElement(descriptor, 0)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            HasStakingProviderRequest(
                providerId = providerId ?: throw MissingFieldException("providerId", descriptor.serialName),
            )
        }
    }
}
