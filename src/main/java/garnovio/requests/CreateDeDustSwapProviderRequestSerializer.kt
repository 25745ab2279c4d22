// JsonElementSerializer and UnknownFieldException are internal to kotlinx.serialization
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonElementSerializer

/**
 * Serializes CreateDeDustSwapProviderRequest, whose only element is an arbitrary JSON value named
 * config that may be absent or null.
 */
internal object CreateDeDustSwapProviderRequestSerializer : GeneratedSerializer<CreateDeDustSwapProviderRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateDeDustSwapProviderRequest", this, 1).also {
            // Marked optional, so input without config is accepted. For that reason deserialize
            // keeps no bit mask and does no missing-field check.
            it.addElement("config", true)
        }

    /**
     * The nullable wrapper matches the element's nullable type. serialize and deserialize pass the
     * plain JsonElementSerializer to the nullable element calls, which handle null themselves.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            JsonElementSerializer.nullable,
        )

    override fun serialize(encoder: Encoder, value: CreateDeDustSwapProviderRequest) {
        val output = encoder.beginStructure(descriptor)
        // A null config is omitted unless the format asks for defaults to be encoded, for example
        // Json with encodeDefaults. A non-null config is always written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.config != null) {
            output.encodeNullableSerializableElement(descriptor, 0, JsonElementSerializer, value.config)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreateDeDustSwapProviderRequest {
        val input = decoder.beginStructure(descriptor)
        // Because config starts as null, an absent key and an explicit JSON null both give config
        // = null. For input {"config":{"a":1}}, config becomes that JsonObject.
        var config: JsonElement? = null
        if (input.decodeSequentially()) {
            config = input.decodeNullableSerializableElement(descriptor, 0, JsonElementSerializer, config)
        } else {
            loop@ while (true) {
                // DECODE_DONE ends the loop, and any index other than 0 throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> config = input.decodeNullableSerializableElement(descriptor, 0, JsonElementSerializer, config)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        return CreateDeDustSwapProviderRequest(
            config = config,
        )
    }
}
