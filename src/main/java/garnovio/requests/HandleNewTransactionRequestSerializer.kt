// StringSerializer and UnknownFieldException are internal to kotlinx.serialization
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import io.ton.garnovio.api.generated.TONTransactionRequest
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
 * Encodes and decodes HandleNewTransactionRequest as a two-element structure. As a
 * GeneratedSerializer it also exposes its element serializers through childSerializers.
 */
internal object HandleNewTransactionRequestSerializer : GeneratedSerializer<HandleNewTransactionRequest> {
    /**
     * The element count 2 must equal the number of addElement calls. Their order fixes indices 0
     * and 1, which every method here uses.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.HandleNewTransactionRequest", this, 2).also {
            // Both elements are non-optional, so deserialize rejects input that lacks either one.
            it.addElement("walletId", false)
            it.addElement("transactionContent", false)
        }

    /**
     * Listed in index order: String for walletId, then TONTransactionRequest for
     * transactionContent.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            TONTransactionRequest.serializer(),
        )

    /**
     * Writes both elements on every call, each by its index, between beginStructure and
     * endStructure.
     */
    override fun serialize(encoder: Encoder, value: HandleNewTransactionRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.walletId)
        output.encodeSerializableElement(descriptor, 1, TONTransactionRequest.serializer(), value.transactionContent)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): HandleNewTransactionRequest {
        val input = decoder.beginStructure(descriptor)
        var walletId: String? = null
        var transactionContent: TONTransactionRequest? = null
        // Bit mask of the elements that were read
        var seen = 0
        // Sequential decoders deliver every element in declaration order, so both are read
        // directly and the mask becomes 3, with bits 0 and 1 set.
        if (input.decodeSequentially()) {
            walletId = input.decodeStringElement(descriptor, 0)
            transactionContent = input.decodeSerializableElement(descriptor, 1, TONTransactionRequest.serializer(), transactionContent)
            seen = 3
        } else {
            loop@ while (true) {
                // Otherwise elements may come in any order. decodeElementIndex yields indices
                // until DECODE_DONE, and any other index throws UnknownFieldException. A repeated
                // walletId overwrites the earlier value.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        walletId = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        transactionContent = input.decodeSerializableElement(descriptor, 1, TONTransactionRequest.serializer(), transactionContent)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: input with only walletId leaves seen = 1. Since 1 and 3 = 1, not 3,
        // throwMissingFieldException reports transactionContent.
        if (seen and 3 != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // requireNotNull cannot fail here, because passing the mask check means both variables
        // were assigned.
        return HandleNewTransactionRequest(
            walletId = requireNotNull(walletId),
            transactionContent = requireNotNull(transactionContent),
        )
    }
}
