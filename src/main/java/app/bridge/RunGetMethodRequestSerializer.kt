/*
 * Serializer for WalletClientRunGetMethodRequest that maps its five properties to fixed element
 * indices 0 to 4 in the descriptor. serialize writes the three required strings in order, and
 * writes stack and seqno only when they are non-null or when the format asks for defaults.
 * deserialize either reads every element in index order, when the decoder supports sequential
 * decoding, or loops over element indices and records each seen element as a bit in seenMask.
 * After the structure ends, the mask is checked against the required bits before the object is
 * built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import io.ton.garnovio.api.generated.TONRawStackItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object RunGetMethodRequestSerializer : GeneratedSerializer<WalletClientRunGetMethodRequest> {
    /**
     * Element order here fixes the indices used by serialize, deserialize and childSerializers, so
     * reordering one without the others misaligns fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.WalletClientRunGetMethodRequest", this, 5).apply {
            addElement("walletId", isOptional = false)
            addElement("address", isOptional = false)
            addElement("method", isOptional = false)
            addElement("stack", isOptional = true)
            addElement("seqno", isOptional = true)
        }

    /** Serializer of the stack (element 3), built on first use. */
    private val stackSerializer by lazy { ListSerializer(TONRawStackItem.serializer()) }

    /**
     * Serializers are listed by element index; the stack entry is stackSerializer, made nullable
     * like seqno.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            stackSerializer.nullable,
            UIntSerializer.nullable,
        )

    override fun serialize(
        encoder: Encoder,
        `value`: WalletClientRunGetMethodRequest,
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.walletId)
        output.encodeStringElement(descriptor, 1, value.address)
        output.encodeStringElement(descriptor, 2, value.method)
        // A null stack is skipped unless the format encodes defaults, so when stack is absent,
        // decoding leaves it at its null default.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.stack != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                stackSerializer,
                value.stack,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.seqno != null) {
            output.encodeNullableSerializableElement(descriptor, 4, UIntSerializer, value.seqno)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WalletClientRunGetMethodRequest {
        val flatInput = decoder.beginStructure(descriptor)

        var walletId: String? = null
        var address: String? = null
        var method: String? = null
        var stack: List<TONRawStackItem>? = null
        var seqno: kotlin.UInt? = null

        var seenMask = 0
        // Sequential decoding means the format delivers every element in index order, so all five
        // are read directly and no index loop runs.
        if (flatInput.decodeSequentially()) {
            walletId = flatInput.decodeStringElement(descriptor, index = 0)
            address = flatInput.decodeStringElement(descriptor, index = 1)
            method = flatInput.decodeStringElement(descriptor, index = 2)
            // The previous value, still null, is passed, so the element serializer has nothing to
            // merge with.
            stack = flatInput.decodeNullableSerializableElement(
                descriptor,
                index = 3,
                stackSerializer,
                stack,
            )
            seqno = flatInput.decodeNullableSerializableElement(
                descriptor,
                index = 4,
                UIntSerializer,
                seqno,
            )
            // 31 is binary 11111, which marks all five elements as seen.
            seenMask = 31
        } else {
            loop@ while (true) {
                // Each element sets its own bit: walletId 1, address 2, method 4, stack 8, seqno
                // 16. A repeated element overwrites the earlier value.
                when (val index = flatInput.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop

                    0 -> {
                        walletId = flatInput.decodeStringElement(descriptor, index = 0)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        address = flatInput.decodeStringElement(descriptor, index = 1)
                        seenMask = seenMask or 2
                    }

                    2 -> {
                        method = flatInput.decodeStringElement(descriptor, index = 2)
                        seenMask = seenMask or 4
                    }

                    3 -> {
                        stack = flatInput.decodeNullableSerializableElement(
                            descriptor,
                            index = 3,
                            stackSerializer,
                            stack,
                        )
                        seenMask = seenMask or 8
                    }

                    4 -> {
                        seqno = flatInput.decodeNullableSerializableElement(
                            descriptor,
                            index = 4,
                            UIntSerializer,
                            seqno,
                        )
                        seenMask = seenMask or 0x10
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        flatInput.endStructure(descriptor)
        // walletId, address and method are required
        if ((seenMask and 7) != 7) {
            // For example, with only walletId and method present the mask is 5; 5 and 7 gives 5,
            // so the exception reports address as missing.
            throwMissingFieldException(seenMask, 7, descriptor)
        }
        // The mask check ensures the three required values were assigned, so the non-null
        // assertions cannot fail here.
        return WalletClientRunGetMethodRequest(
            walletId = walletId!!,
            address = address!!,
            method = method!!,
            stack = stack,
            seqno = seqno,
        )
    }
}
