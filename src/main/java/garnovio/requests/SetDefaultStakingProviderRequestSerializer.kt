// StringSerializer and UnknownFieldException are internal to kotlinx.serialization
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializes SetDefaultStakingProviderRequest as a structure with a single required string
 * element, providerId.
 */
internal object SetDefaultStakingProviderRequestSerializer : GeneratedSerializer<SetDefaultStakingProviderRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.SetDefaultStakingProviderRequest", this, 1).also {
            // Non-optional, so providerId must be present in every decoded input.
            it.addElement("providerId", false)
        }

    /**
     * Holds one entry, StringSerializer, at index 0 to match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
        )

    /**
     * Always writes providerId, since there is no default to skip.
     */
    override fun serialize(encoder: Encoder, value: SetDefaultStakingProviderRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.providerId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SetDefaultStakingProviderRequest {
        val input = decoder.beginStructure(descriptor)
        var providerId: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // Sequential decoders hand over the one element directly, so the mask is set to 1 without
        // a loop.
        if (input.decodeSequentially()) {
            providerId = input.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            loop@ while (true) {
                // In the indexed path DECODE_DONE ends reading, and any index other than 0 throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        providerId = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: decoding {} hits DECODE_DONE at once, so seen stays 0. Since 0 and 1 = 0, not
        // 1, throwMissingFieldException reports providerId. An empty string value still counts as
        // present.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // requireNotNull only satisfies the type system, because the mask check has already
        // ensured that providerId was assigned.
        return SetDefaultStakingProviderRequest(
            providerId = requireNotNull(providerId),
        )
    }
}
