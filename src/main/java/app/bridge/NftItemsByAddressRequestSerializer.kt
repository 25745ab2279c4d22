/*
 * Serializer for WalletClientNftItemsByAddressRequest with two required elements: the walletId
 * string at index 0 and a nested TONNFTsRequest at index 1. serialize always writes both and
 * delegates the nested object to TONNFTsRequest's own serializer. deserialize reads them either
 * sequentially or by index, sets one bit per element in seenMask, and rejects input that lacks
 * either one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import io.ton.garnovio.api.generated.TONNFTsRequest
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
object NftItemsByAddressRequestSerializer : GeneratedSerializer<WalletClientNftItemsByAddressRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.WalletClientNftItemsByAddressRequest", this, 2).apply {
            addElement("walletId", isOptional = false)
            addElement("request", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            TONNFTsRequest.serializer(),
        )

    override fun serialize(
        encoder: Encoder,
        `value`: WalletClientNftItemsByAddressRequest,
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.walletId)
        // The nested request is written with its generated serializer, so its own fields follow
        // that class's rules.
        output.encodeSerializableElement(descriptor, 1, TONNFTsRequest.serializer(), value.request)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WalletClientNftItemsByAddressRequest {
        val flatInput = decoder.beginStructure(descriptor)

        var walletId: String? = null
        var request: TONNFTsRequest? = null

        var seenMask = 0
        // When the format guarantees index order, both elements are read directly and the mask is
        // set to 3 at once.
        if (flatInput.decodeSequentially()) {
            walletId = flatInput.decodeStringElement(descriptor, index = 0)
            request = flatInput.decodeSerializableElement(descriptor, index = 1, TONNFTsRequest.serializer(), request)
            seenMask = 3
        } else {
            loop@ while (true) {
                // walletId sets bit 1 and request sets bit 2; any other index is an unknown field
                // and aborts decoding with an exception.
                when (val index = flatInput.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop

                    0 -> {
                        walletId = flatInput.decodeStringElement(descriptor, index = 0)
                        seenMask = seenMask or 1
                    }

                    1 -> {
                        request = flatInput.decodeSerializableElement(descriptor, index = 1, TONNFTsRequest.serializer(), request)
                        seenMask = seenMask or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        flatInput.endStructure(descriptor)
        // Both elements are required
        if ((seenMask and 3) != 3) {
            // For example, input with only walletId leaves the mask at 1, so 1 and 3 gives 1 and
            // request is reported missing.
            throwMissingFieldException(seenMask, 3, descriptor)
        }
        // Both assertions hold because the mask check above requires each element to have been
        // decoded.
        return WalletClientNftItemsByAddressRequest(
            walletId = walletId!!,
            request = request!!,
        )
    }
}
