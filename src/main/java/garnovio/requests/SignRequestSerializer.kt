/*
 * Converts SignRequest to and from a two-element structure, data then secretKey, both required and
 * both handled by the serializers that SignRequest.serializers supplies at indexes 0 and 1. The
 * descriptor fixes the element names and order, and childSerializers, serialize and deserialize
 * all use those same positions, so the descriptor and the serializers array must stay aligned.
 * Deserialization accepts sequential or indexed decoding. It records each element found as a bit
 * in a mask and fails when either element is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package garnovio.requests

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object SignRequestSerializer : GeneratedSerializer<SignRequest> {
    /**
     * The indexes 0 and 1 declared here are the ones every encode and decode call below uses, so
     * adding or reordering an element means updating all of those calls together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.SignRequest", this, 2).apply {
            addElement("data", isOptional = false)
            addElement("secretKey", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            SignRequest.serializers[0].value,
            SignRequest.serializers[1].value,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: SignRequest,
    ) {
        encoder.beginStructure(descriptor).run {
            // These casts are unchecked, so the serializer at each index must really handle
            // List<UByte> or the call fails at runtime rather than at compile time.
            encodeSerializableElement(descriptor, 0, SignRequest.serializers[0].value as SerializationStrategy<List<UByte>>, value.data)
            encodeSerializableElement(descriptor, 1, SignRequest.serializers[1].value as SerializationStrategy<List<UByte>>, value.secretKey)
            endStructure(descriptor)
        }
    }

    /**
     * Both fields start null and are filled as their elements arrive, and each decode call
     * receives the current value as its previous value.
     */
    override fun deserialize(decoder: Decoder): SignRequest {
        var data: List<UByte>? = null
        var secretKey: List<UByte>? = null
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) { // sequential decoding protocol
                data = decodeSerializableElement(descriptor, 0, SignRequest.serializers[0].value as DeserializationStrategy<List<UByte>>, data)
                secretKey = decodeSerializableElement(descriptor, 1, SignRequest.serializers[1].value as DeserializationStrategy<List<UByte>>, secretKey)
                // Sequential mode reads both elements in order, so both bits are set at once: 1
                // for data and 2 for secretKey.
                seen = 3
            } else {
                // Indexed mode loops until DECODE_DONE and accepts the elements in any order. Each
                // element ORs its bit into seen, and any index other than 0 or 1 throws
                // UnknownFieldException.
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    when (index) {
                        0 -> {
                            data = decodeSerializableElement(descriptor, 0, SignRequest.serializers[0].value as DeserializationStrategy<List<UByte>>, data)
                            seen = seen or 1
                        }
                        1 -> {
                            secretKey = decodeSerializableElement(descriptor, 1, SignRequest.serializers[1].value as DeserializationStrategy<List<UByte>>, secretKey)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Both elements are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // The non-null assertions hold because the mask check above has already thrown unless both
        // fields were decoded. For example, if only data is present, seen is 1, and 1 and 3 gives
        // 1, not 3.
        return SignRequest(
            data = data!!,
            secretKey = secretKey!!,
        )
    }
}
