// StringSerializer and UnknownFieldException are internal to kotlinx.serialization
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import io.ton.garnovio.api.generated.TONNFTRawTransferRequestMessage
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
 * Serializes CreateTransferNftRawRequest as four required elements: three strings (walletId,
 * nftAddress, transferAmount) and a TONNFTRawTransferRequestMessage.
 */
internal object CreateTransferNftRawRequestSerializer : GeneratedSerializer<CreateTransferNftRawRequest> {
    /**
     * The element count 4 must match the number of addElement calls. Their order fixes indices 0
     * to 3, which childSerializers, serialize and deserialize all rely on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateTransferNftRawRequest", this, 4).also {
            // Every element is non-optional, so a missing one makes deserialize throw instead of
            // falling back to a default.
            it.addElement("walletId", false)
            it.addElement("nftAddress", false)
            it.addElement("transferAmount", false)
            it.addElement("message", false)
        }

    /**
     * Serializers are listed in index order. transferAmount uses StringSerializer, so the amount
     * is carried as a string element, not as a number.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            TONNFTRawTransferRequestMessage.serializer(),
        )

    /**
     * Writes all four elements in index order on every call, with no skipping of defaults.
     */
    override fun serialize(encoder: Encoder, value: CreateTransferNftRawRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.walletId)
        output.encodeStringElement(descriptor, 1, value.nftAddress)
        output.encodeStringElement(descriptor, 2, value.transferAmount)
        output.encodeSerializableElement(descriptor, 3, TONNFTRawTransferRequestMessage.serializer(), value.message)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreateTransferNftRawRequest {
        val input = decoder.beginStructure(descriptor)
        var walletId: String? = null
        var nftAddress: String? = null
        var transferAmount: String? = null
        var message: TONNFTRawTransferRequestMessage? = null
        // Bit mask of the elements that were read
        var seen = 0
        // Sequential decoders hand over all four elements in declaration order, and they are read
        // straight through. 15 is the mask with bits 0 to 3 set.
        if (input.decodeSequentially()) {
            walletId = input.decodeStringElement(descriptor, 0)
            nftAddress = input.decodeStringElement(descriptor, 1)
            transferAmount = input.decodeStringElement(descriptor, 2)
            message = input.decodeSerializableElement(descriptor, 3, TONNFTRawTransferRequestMessage.serializer(), message)
            seen = 15
        } else {
            loop@ while (true) {
                // In the general path elements may arrive in any order. Each case sets its own bit
                // (1, 2, 4, 8) so the final check knows which elements were read.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // A repeated walletId key overwrites the earlier value and leaves the mask
                    // unchanged.
                    0 -> {
                        walletId = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        nftAddress = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        transferAmount = input.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        message = input.decodeSerializableElement(descriptor, 3, TONNFTRawTransferRequestMessage.serializer(), message)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: input lacking message ends with seen = 1 or 2 or 4 = 7. Since 7 and 15 = 7, not
        // 15, throwMissingFieldException reports message.
        if (seen and 15 != 15) {
            throwMissingFieldException(seen, 15, descriptor)
        }
        // The four requireNotNull calls only restate for the type system what the mask already
        // proved: every variable was assigned.
        return CreateTransferNftRawRequest(
            walletId = requireNotNull(walletId),
            nftAddress = requireNotNull(nftAddress),
            transferAmount = requireNotNull(transferAmount),
            message = requireNotNull(message),
        )
    }
}
