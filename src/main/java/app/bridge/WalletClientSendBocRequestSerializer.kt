/*
 * Converts WalletClientSendBocRequest to and from a structure of two strings, walletId and boc.
 * Encoding writes both fields by index in descriptor order. Decoding reads them either in sequence
 * or by looping over the element indices the decoder reports, recording which fields arrived in a
 * bitmask. It then ends the structure and rejects input that lacks either field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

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

@OptIn(InternalSerializationApi::class)
internal object WalletClientSendBocRequestSerializer :
    GeneratedSerializer<WalletClientSendBocRequest> {
    /**
     * Both elements are marked non-optional, and their indices 0 and 1 are the ones serialize and
     * deserialize use.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.WalletClientSendBocRequest", this, 2).apply {
            addElement("walletId", false)
            addElement("boc", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
    )

    override fun serialize(
        encoder: Encoder,
        value: WalletClientSendBocRequest,
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.walletId)
        output.encodeStringElement(descriptor, 1, value.boc)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WalletClientSendBocRequest {
        val input = decoder.beginStructure(descriptor)
        var walletId: String? = null
        var boc: String? = null
        // Bit 1 records walletId and bit 2 records boc, so 3 means both were read.
        var seen = 0

        // In sequential mode the decoder gives elements in index order, so both are read directly
        // and the mask is set to complete.
        if (input.decodeSequentially()) {
            walletId = input.decodeStringElement(descriptor, 0)
            boc = input.decodeStringElement(descriptor, 1)
            seen = 3
        } else {
            var index = 0
            while (index != CompositeDecoder.DECODE_DONE) {
                when (val element = input.decodeElementIndex(descriptor)) {
                    0 -> {
                        walletId = input.decodeStringElement(descriptor, element)
                        seen = seen or 1
                    }
                    1 -> {
                        boc = input.decodeStringElement(descriptor, element)
                        seen = seen or 2
                    }
                    // DECODE_DONE ends the loop, and any other unknown index throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> index = element
                    else -> throw UnknownFieldException(element)
                }
            }
        }

        input.endStructure(descriptor)
        // Both fields are required.
        if (seen and 3 != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The non-null assertions hold because the mask check guarantees both values were
        // assigned.
        return WalletClientSendBocRequest(
            walletId = walletId!!,
            boc = boc!!,
        )
    }
}
