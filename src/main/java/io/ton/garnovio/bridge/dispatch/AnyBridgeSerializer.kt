/*
 * The serializer for values of any type that cross the bridge: it writes a value the way
 * BridgeCodec encodes it and reads back the JSON tree as it is.
 */
package io.ton.garnovio.bridge.dispatch

import io.ton.garnovio.bridge.BridgeCodec
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * Writes any value the way BridgeCodec encodes it (maps, lists, primitives, serializable
 * classes); reads the JSON tree as it is.
 */
internal class AnyBridgeSerializer(private val codec: BridgeCodec) : KSerializer<Any?> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        (encoder as JsonEncoder).encodeJsonElement(codec.encode(value))
    }

    override fun deserialize(decoder: Decoder): Any? = (decoder as JsonDecoder).decodeJsonElement()
}
