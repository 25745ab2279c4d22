/*
 * Converts CreateSignerFromMnemonicRequest to and from a structured format as two required
 * elements: the mnemonic word list at index 0 and the mnemonicType string at index 1. serialize
 * always writes both in that order. deserialize reads them either in fixed order or by whatever
 * index the decoder reports, marks each field it sees in a bit mask, and rejects input that lacks
 * either field before it builds the request. The descriptor, childSerializers and both methods
 * must keep the same indices and order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object CreateSignerFromMnemonicRequestSerializer : GeneratedSerializer<CreateSignerFromMnemonicRequest> {
    /**
     * Indices follow the order of the addElement calls, so mnemonic is 0 and mnemonicType is 1.
     * The count of 2 must match those calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateSignerFromMnemonicRequest", this, 2).also {
            it.addElement("mnemonic", isOptional = false)
            it.addElement("mnemonicType", isOptional = false)
        }

    /**
     * Gives one serializer per element in descriptor order, so a format can inspect element types
     * without a value.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(ListSerializer(String.serializer()), String.serializer())

    override fun serialize(encoder: Encoder, value: CreateSignerFromMnemonicRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), value.mnemonic)
        output.encodeStringElement(descriptor, 1, value.mnemonicType)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreateSignerFromMnemonicRequest {
        // Bit 1 marks that mnemonic was read and bit 2 that mnemonicType was read. Each local
        // stays null until its field appears.
        var bitMask0 = 0
        var mnemonic: List<String>? = null
        var mnemonicType: String? = null

        val input = decoder.beginStructure(descriptor)
        // A decoder that returns true here promises every element in descriptor order, so both are
        // read directly without asking for indices.
        if (input.decodeSequentially()) {
            mnemonic = input.decodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), null)
            bitMask0 = bitMask0 or 1

            mnemonicType = input.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0 or 2
        } else {
            // Otherwise the decoder names elements by index until DECODE_DONE. Fields may arrive
            // in any order, and UNKNOWN_NAME or any index above 1 aborts with
            // UnknownFieldException.
            var done = false
            while (!done) {
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    CompositeDecoder.UNKNOWN_NAME -> throw UnknownFieldException(index)
                    0 -> {
                        // The current mnemonic is passed as the previous value, so a repeated
                        // mnemonic key is decoded with the earlier list handed in.
                        mnemonic = input.decodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), mnemonic)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        mnemonicType = input.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Both fields are required
        if ((bitMask0 and 3) != 3) {
            // For example, input holding only mnemonic leaves bitMask0 at 1. Since 1 and 3 is 1,
            // not 3, the exception is thrown and bit 2 identifies mnemonicType as the missing
            // field.
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // Both bits are set only right after their locals receive non-null results, so the check
        // above ensures these assertions hold.
        return CreateSignerFromMnemonicRequest(mnemonic!!, mnemonicType!!)
    }
}
