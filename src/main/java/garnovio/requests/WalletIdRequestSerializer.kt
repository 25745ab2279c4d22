/*
 * Converts WalletIdRequest to and from kotlinx.serialization formats as a structure with one
 * required string element, walletId, at index 0. Serialize always writes that element. Deserialize
 * either reads the element directly in sequential mode or loops over the indices the decoder
 * reports. In both cases it sets a one-bit flag, which the required-field check needs before it
 * lets the request be built.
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
 * Serializer for [WalletIdRequest].
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object WalletIdRequestSerializer : GeneratedSerializer<WalletIdRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.ton.garnovio.engine.operations.requests.WalletIdRequest",
        this,
        1,
    ).apply {
        // false makes walletId required, which matches the check at the end of deserialize.
        addElement("walletId", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: WalletIdRequest) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(
                descriptor,
                0,
                value.walletId,
            )
        }
    }

    override fun deserialize(decoder: Decoder): WalletIdRequest {
        return decoder.decodeStructure(descriptor) {
            var seen = 0
            var walletId: String? = null

            if (decodeSequentially()) {
                walletId = decodeStringElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    // Any index other than 0 or DECODE_DONE throws UnknownFieldException, so an
                    // extra element reported by the decoder stops decoding.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            break
                        }

                        0 -> {
                            walletId = decodeStringElement(descriptor, 0)
                            // With a single element the flag is assigned 1 outright instead of
                            // being or-ed in, and a repeated key just overwrites walletId.
                            seen = 1
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // walletId is required
            if ((seen and 1) != 1) {
                // Example: an empty structure ends the loop with seen at 0, and 0 and 1 is 0, so
                // this throws and reports walletId as missing.
                throwMissingFieldException(seen, 1, descriptor)
            }

            // This is reached only with the flag set, which means one of the decode calls assigned
            // walletId.
            WalletIdRequest(walletId!!)
        }
    }
}
