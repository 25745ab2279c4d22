/*
 * Converts CreateTransferNftRequest to and from a five-element structure. walletId, nftAddress and
 * recipientAddress are required strings, while transferAmount and comment are optional nullable
 * strings. The element indices 0 to 4 set by the descriptor are reused by childSerializers,
 * serialize and deserialize, so reordering or adding a field means changing all four together.
 * Decoding collects each field into a nullable local and builds the request only after the whole
 * structure has been read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [CreateTransferNftRequest]; transferAmount and comment are optional.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CreateTransferNftRequestSerializer : GeneratedSerializer<CreateTransferNftRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateTransferNftRequest") {
            element("walletId", String.serializer().descriptor)
            element("nftAddress", String.serializer().descriptor)
            // isOptional lets decoders accept input that omits this key. recipientAddress,
            // declared after it, stays required even though it sits between the two optional
            // elements.
            element("transferAmount", String.serializer().nullable.descriptor, isOptional = true)
            element("recipientAddress", String.serializer().descriptor)
            element("comment", String.serializer().nullable.descriptor, isOptional = true)
        }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
        )

    override fun serialize(encoder: Encoder, value: CreateTransferNftRequest) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.walletId)
            encodeStringElement(descriptor, 1, value.nftAddress)
            // The amount is written only when it is non-null or the format asks for default
            // values. So when defaults are not encoded, a null transferAmount leaves the key out
            // entirely instead of writing null; comment at index 4 follows the same rule.
            if (shouldEncodeElementDefault(descriptor, 2) || value.transferAmount != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.transferAmount)
            encodeStringElement(descriptor, 3, value.recipientAddress)
            if (shouldEncodeElementDefault(descriptor, 4) || value.comment != null) encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.comment)
        }
    }

    override fun deserialize(decoder: Decoder): CreateTransferNftRequest {
        return decoder.decodeStructure(descriptor) {
            // Required fields start as null so that, after decoding, a missing walletId,
            // nftAddress or recipientAddress throws MissingFieldException below.
            var walletId: String? = null
            var nftAddress: String? = null
            var transferAmount: String? = null
            var recipientAddress: String? = null
            var comment: String? = null

            if (decodeSequentially()) {
                walletId = decodeStringElement(descriptor, 0)
                nftAddress = decodeStringElement(descriptor, 1)
                transferAmount = decodeNullableSerializableElement(descriptor, 2, String.serializer(), transferAmount)
                recipientAddress = decodeStringElement(descriptor, 3)
                comment = decodeNullableSerializableElement(descriptor, 4, String.serializer(), comment)
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> walletId = decodeStringElement(descriptor, 0)
                        1 -> nftAddress = decodeStringElement(descriptor, 1)
                        // A repeated key overwrites the amount decoded earlier, and an explicit
                        // null in the input is kept as null.
                        2 -> transferAmount = decodeNullableSerializableElement(descriptor, 2, String.serializer(), transferAmount)
                        3 -> recipientAddress = decodeStringElement(descriptor, 3)
                        4 -> comment = decodeNullableSerializableElement(descriptor, 4, String.serializer(), comment)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Absent optional fields pass through as null, while a missing required field throws.
            // For example, input with walletId and nftAddress but no recipientAddress gets
            // through the loop and fails only here.
            CreateTransferNftRequest(
                walletId = walletId ?: throw MissingFieldException("walletId", descriptor.serialName),
                nftAddress = nftAddress ?: throw MissingFieldException("nftAddress", descriptor.serialName),
                transferAmount = transferAmount,
                recipientAddress = recipientAddress ?: throw MissingFieldException("recipientAddress", descriptor.serialName),
                comment = comment,
            )
        }
    }
}
