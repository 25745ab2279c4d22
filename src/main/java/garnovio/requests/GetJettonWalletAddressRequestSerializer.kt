/*
 * Converts GetJettonWalletAddressRequest to and from a structured format as two required string
 * elements: walletId at index 0 and jettonAddress at index 1. serialize writes both in that order.
 * deserialize reads them either in fixed order or by reported index, sets a bit per field seen,
 * and throws when either field is absent. Indices in the descriptor, childSerializers, serialize
 * and deserialize must stay aligned.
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
internal object GetJettonWalletAddressRequestSerializer : GeneratedSerializer<GetJettonWalletAddressRequest> {
    /**
     * The order of addElement calls fixes the indices: walletId is 0 and jettonAddress is 1. The
     * count of 2 must match.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetJettonWalletAddressRequest", this, 2).also {
            it.addElement("walletId", isOptional = false)
            it.addElement("jettonAddress", isOptional = false)
        }

    /**
     * Two string serializers, one per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: GetJettonWalletAddressRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.walletId)
        output.encodeStringElement(descriptor, 1, value.jettonAddress)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GetJettonWalletAddressRequest {
        // Bit 1 records walletId and bit 2 records jettonAddress. Their sum, 3, means both were
        // seen.
        var bitMask0 = 0
        var walletId: String? = null
        var jettonAddress: String? = null

        val input = decoder.beginStructure(descriptor)
        // This path is taken when the decoder guarantees both elements in descriptor order, so no
        // index lookup is needed.
        if (input.decodeSequentially()) {
            walletId = input.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or 1

            jettonAddress = input.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0 or 2
        } else {
            var done = false
            while (!done) {
                // Keys may arrive in either order. The loop ends on DECODE_DONE, and UNKNOWN_NAME
                // or an index above 1 throws UnknownFieldException. A repeated key overwrites the
                // earlier value.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    CompositeDecoder.UNKNOWN_NAME -> throw UnknownFieldException(index)
                    0 -> {
                        walletId = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        jettonAddress = input.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Both fields are required
        if ((bitMask0 and 3) != 3) {
            // For example, input with only jettonAddress gives bitMask0 = 2. Since 2 and 3 is 2,
            // not 3, the exception names walletId through the unset bit 1.
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // The mask check guarantees both locals were assigned, so these assertions hold.
        return GetJettonWalletAddressRequest(walletId!!, jettonAddress!!)
    }
}
