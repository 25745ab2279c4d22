/*
 * Converts GetStakingProviderSupportedNetworksRequest to and from a one-element structure holding
 * providerId as a plain string. Encoding writes that single string. Decoding reads it in either
 * sequential or indexed mode, records its presence in seen, and throws a missing-field error when
 * it never arrived.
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

object GetStakingProviderSupportedNetworksRequestSerializer : GeneratedSerializer<GetStakingProviderSupportedNetworksRequest> {
    /**
     * Index 0 is the only element that encode and decode accept, and it is marked required, which
     * matches the check that runs after decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "io.ton.garnovio.engine.operations.requests.GetStakingProviderSupportedNetworksRequest",
            this,
            1,
        ).apply { addElement("providerId", isOptional = false) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(
        encoder: Encoder,
        value: GetStakingProviderSupportedNetworksRequest,
    ) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.providerId)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): GetStakingProviderSupportedNetworksRequest {
        var providerId: String? = null
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                providerId = decodeStringElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    // Any index besides 0 throws UnknownFieldException. If the format delivers
                    // index 0 twice, the later string replaces the earlier one.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            providerId = decodeStringElement(descriptor, 0)
                            seen = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // providerId is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The assertion cannot fail here, because the check above throws unless seen is 1. An
        // input with no providerId leaves seen at 0, and 0 and 1 gives 0, so that check throws.
        return GetStakingProviderSupportedNetworksRequest(providerId!!)
    }
}
