/*
 * Converts GetJettonBalanceRequest to and from kotlinx.serialization formats as a structure of two
 * required strings, walletId at index 0 and jettonAddress at index 1. Both paths address elements
 * by the indices the descriptor assigns, and serialize always writes both strings. Deserialize
 * reads elements in whatever order the decoder reports them and records each arrival as a bit in a
 * mask. It builds the request only when both bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [GetJettonBalanceRequest].
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object GetJettonBalanceRequestSerializer : GeneratedSerializer<GetJettonBalanceRequest> {
    /**
     * Element order here defines the indices, and the count 2 must match the number of elements
     * added.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.ton.garnovio.engine.operations.requests.GetJettonBalanceRequest",
        this,
        2,
    ).apply {
        addElement("walletId", false)
        addElement("jettonAddress", false)
    }

    /**
     * One String serializer instance fills both slots, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = String.serializer()
        return arrayOf(serializer, serializer)
    }

    override fun serialize(encoder: Encoder, value: GetJettonBalanceRequest) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(
                descriptor,
                0,
                value.walletId,
            )
            encodeStringElement(
                descriptor,
                1,
                value.jettonAddress,
            )
        }
    }

    override fun deserialize(decoder: Decoder): GetJettonBalanceRequest {
        return decoder.decodeStructure(descriptor) {
            var seen = 0
            var walletId: String? = null
            var jettonAddress: String? = null

            // In sequential mode the decoder guarantees both elements in order, so the mask is set
            // to 3 without checking each read.
            if (decodeSequentially()) {
                walletId = decodeStringElement(descriptor, 0)
                jettonAddress = decodeStringElement(descriptor, 1)
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            break
                        }

                        // Bit 1 stands for walletId and bit 2 for jettonAddress. A repeated key
                        // overwrites the earlier value and sets the same bit again.
                        0 -> {
                            walletId = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }

                        1 -> {
                            jettonAddress = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Both fields are required
            if ((seen and 3) != 3) {
                // Example: input with only walletId gives seen 1, and 1 and 3 is 1, not 3, so this
                // throws and reports jettonAddress as missing.
                throwMissingFieldException(seen, 3, descriptor)
            }

            // Both non-null assertions follow from the full mask, since each bit is set only right
            // after its variable is assigned.
            GetJettonBalanceRequest(walletId!!, jettonAddress!!)
        }
    }
}
