/*
 * Converts MnemonicToKeyPairRequest to and from any kotlinx.serialization format as a structure
 * with two elements. Index 0 holds a required mnemonic list, and index 1 holds an optional
 * mnemonicType string that defaults to "ton". The descriptor fixes each element's name, index and
 * optionality, and both serialize and deserialize address elements by those indices. The list
 * element is always read and written through the first entry of
 * MnemonicToKeyPairRequest.lazySerializers, so childSerializers and both paths share that
 * serializer. Deserialize records in a bitmask which elements arrived before it builds the
 * request.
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
 * Serializer for [MnemonicToKeyPairRequest].
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object MnemonicToKeyPairRequestSerializer : GeneratedSerializer<MnemonicToKeyPairRequest> {
    /**
     * The count 2 must equal the number of addElement calls, and the order of those calls sets the
     * indices 0 and 1 used everywhere below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.ton.garnovio.engine.operations.requests.MnemonicToKeyPairRequest",
        this,
        2,
    ).apply {
        addElement("mnemonic", false)
        // true marks this element optional, because the class supplies a default, so input without
        // it still decodes.
        addElement("mnemonicType", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(MnemonicToKeyPairRequest.lazySerializers[0].value, String.serializer())

    override fun serialize(encoder: Encoder, value: MnemonicToKeyPairRequest) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                MnemonicToKeyPairRequest.lazySerializers[0].value,
                value.mnemonic,
            )
            // The type is written only when the format asks for defaults or the value differs from
            // "ton". A request with the default type therefore produces output holding just the
            // mnemonic.
            if (shouldEncodeElementDefault(descriptor, 1) ||
                value.mnemonicType != "ton"
            ) {
                encodeStringElement(
                    descriptor,
                    1,
                    value.mnemonicType,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): MnemonicToKeyPairRequest {
        return decoder.decodeStructure(descriptor) {
            var seen = 0
            var mnemonic: List<String>? = null
            var mnemonicType: String = "ton"

            // Formats that promise every element in declaration order skip the index loop, so both
            // fields are read directly and seen is set to 3, both bits.
            if (decodeSequentially()) {
                mnemonic =
                    decodeSerializableElement(
                        descriptor,
                        0,
                        MnemonicToKeyPairRequest.lazySerializers[0].value,
                        mnemonic,
                    )
                mnemonicType = decodeStringElement(descriptor, 1)
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            break
                        }

                        // The current mnemonic is passed as the previous value, and a repeated key
                        // replaces the earlier read. Bit 1 records that the mnemonic arrived.
                        0 -> {
                            mnemonic =
                                decodeSerializableElement(
                                    descriptor,
                                    0,
                                    MnemonicToKeyPairRequest.lazySerializers[0].value,
                                    mnemonic,
                                )
                            seen = seen or 1
                        }

                        1 -> {
                            mnemonicType = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // mnemonic is required; mnemonicType keeps its default when absent
            if ((seen and 1) != 1) {
                // Example: input holding only mnemonicType leaves seen at 2, and 2 and 1 is 0, so
                // this throws and reports mnemonic as missing using the descriptor's element
                // names.
                throwMissingFieldException(seen, 1, descriptor)
            }

            // This is reached only after bit 1 was set, so a decode call has assigned mnemonic.
            // mnemonicType is either the value read or "ton".
            MnemonicToKeyPairRequest(mnemonic!!, mnemonicType)
        }
    }
}
