/*
 * Converts RegisterStakingProviderRequest to and from a structured format that holds one required
 * string element, providerId, at index 0. serialize writes that single element. deserialize reads
 * it either directly, when the decoder promises ordered and complete input, or by scanning element
 * indices until the decoder signals it is done. A one-bit mask records whether providerId
 * appeared, so decoding fails rather than produce a request without it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object RegisterStakingProviderRequestSerializer : GeneratedSerializer<RegisterStakingProviderRequest> {
    /**
     * The element count of 1 must match the addElement call below and the single entry in
     * childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.RegisterStakingProviderRequest", this, 1).also {
            it.addElement("providerId", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer())

    override fun serialize(encoder: Encoder, value: RegisterStakingProviderRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.providerId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RegisterStakingProviderRequest {
        // Bit 1 records that providerId was read. providerId stays null otherwise.
        var bitMask0 = 0
        var providerId: String? = null

        val input = decoder.beginStructure(descriptor)
        // With sequential decoding the only element is read directly at index 0.
        if (input.decodeSequentially()) {
            providerId = input.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or 1
        } else {
            var done = false
            while (!done) {
                // UNKNOWN_NAME and any index other than 0 or DECODE_DONE throw
                // UnknownFieldException. If the key repeats, a later providerId overwrites an
                // earlier one.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    CompositeDecoder.UNKNOWN_NAME -> throw UnknownFieldException(index)
                    0 -> {
                        providerId = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // The single field is required
        if ((bitMask0 and 1) != 1) {
            // Empty input leaves bitMask0 at 0. Since 0 and 1 is 0, not 1, the exception reports
            // providerId as missing.
            throwMissingFieldException(bitMask0, 1, descriptor)
        }
        // Reaching here means bit 1 was set, which happens only after providerId was assigned a
        // string, so the assertion holds.
        return RegisterStakingProviderRequest(providerId!!)
    }
}
