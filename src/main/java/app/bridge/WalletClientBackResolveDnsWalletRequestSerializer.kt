/*
 * Converts WalletClientBackResolveDnsWalletRequest to and from any kotlinx format as a two-element
 * structure of required strings, walletId then address. One descriptor fixes the element names and
 * indices that both serialize and deserialize use. Deserialize records each decoded field in a
 * bitmask and rejects input missing either one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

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
object WalletClientBackResolveDnsWalletRequestSerializer :
    GeneratedSerializer<WalletClientBackResolveDnsWalletRequest> {
        /**
         * The element order sets indices 0 for walletId and 1 for address, and those indices are
         * hard-coded below.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.WalletClientBackResolveDnsWalletRequest", this, 2).apply {
                addElement("walletId", isOptional = false)
                addElement("address", isOptional = false)
            }

        /**
         * This order must match the descriptor's element indices: one String serializer each.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

        override fun serialize(
            encoder: Encoder,
            value: WalletClientBackResolveDnsWalletRequest,
        ) {
            // Each beginStructure must be closed by the endStructure call after both elements are
            // written.
            val composite = encoder.beginStructure(descriptor)
            composite.encodeStringElement(descriptor, 0, value.walletId)
            composite.encodeStringElement(descriptor, 1, value.address)
            composite.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): WalletClientBackResolveDnsWalletRequest {
            // In this bitmask, bit 0x1 marks walletId as decoded and bit 0x2 marks address.
            var seen1 = 0
            var walletId: String? = null
            var address: String? = null
            val composite = decoder.beginStructure(descriptor)
            // Sequential formats deliver every element in order, so both are read directly and the
            // mask is set to 3 at once.
            if (composite.decodeSequentially()) {
                walletId = composite.decodeStringElement(descriptor, 0)
                address = composite.decodeStringElement(descriptor, 1)
                seen1 = 3
            } else {
                var reading = true
                // The loop runs until DECODE_DONE clears the flag. A repeated index overwrites the
                // earlier value, and an index outside 0–1 throws.
                while (reading) {
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> reading = false
                        0 -> {
                            walletId = composite.decodeStringElement(descriptor, 0)
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            address = composite.decodeStringElement(descriptor, 1)
                            seen1 = seen1 or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(descriptor)
            // Both fields are required
            if ((seen1 and 0x3) != 0x3) {
                throwMissingFieldException(seen1, 3, descriptor)
            }
            // Both assertions hold because the mask check above proved each field was assigned.
            return WalletClientBackResolveDnsWalletRequest(walletId!!, address!!)
        }
    }
