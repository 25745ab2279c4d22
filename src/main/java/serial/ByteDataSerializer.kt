/*
 * Carries raw bytes (data to sign, key material) over the bridge as a JSON array of unsigned byte
 * values, e.g. [0, 255, 16].
 */
package serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Bytes are written as unsigned values through the and 0xff mask, so the byte -1 goes out as 255
 * and 16 as 16; reading takes either form back.
 */
object ByteDataSerializer : KSerializer<ByteArray> {
    private val listSerializer = ListSerializer(Int.serializer())

    /**
     * The descriptor is the list-of-Int one, so the wire shape is a plain list of integers.
     */
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: ByteArray) =
        encoder.encodeSerializableValue(listSerializer, value.map { it.toInt() and 0xff })

    /** A value outside -128..255 or a non-number entry fails with a SerializationException. */
    override fun deserialize(decoder: Decoder): ByteArray {
        // Decoders other than JSON go straight through the list serializer; the JSON path below
        // also rejects entries that are not bare numbers.
        if (decoder !is JsonDecoder) return toBytes(decoder.decodeSerializableValue(listSerializer))
        val element = decoder.decodeJsonElement()
        val values = element as? JsonArray ?: throw SerializationException("Expected bytes as an array, got $element")
        // Quoted numbers such as "5", objects, arrays and non-integers such as 1.5 all give null
        // here and fail.
        return toBytes(values.map {
            (it as? JsonPrimitive)?.takeIf { p -> !p.isString }?.intOrNull
                ?: throw SerializationException("Expected a byte value, got $it")
        })
    }

    /**
     * Both signed and unsigned ranges are accepted: 200 becomes the byte -56, the same as -56,
     * while 256 fails.
     */
    private fun toBytes(values: List<Int>): ByteArray =
        ByteArray(values.size) { i ->
            val v = values[i]
            if (v !in -128..255) throw SerializationException("Byte value out of range: $v")
            v.toByte()
        }
}
