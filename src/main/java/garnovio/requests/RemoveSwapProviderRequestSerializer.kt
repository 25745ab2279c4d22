/*
 * Converts RemoveSwapProviderRequest to and from a structure with one required string element,
 * providerId. The descriptor names that element, serialize writes it at index 0, and deserialize
 * reads it either in order or by index lookup. Deserialize builds the object only if the element
 * was actually read.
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object RemoveSwapProviderRequestSerializer : GeneratedSerializer<RemoveSwapProviderRequest> {
  /**
   * The element count of 1 and the false flag mark providerId as required, so the missing-field
   * check in deserialize applies to it.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.RemoveSwapProviderRequest", this, 1).apply {
    addElement("providerId", false)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(
    kotlin.String.serializer(),
  )

  override fun serialize(encoder: Encoder, `value`: RemoveSwapProviderRequest) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.providerId)
    }
  }

  override fun deserialize(decoder: Decoder): RemoveSwapProviderRequest {
    // Bit mask of the elements that were read
    var seen = 0
    var providerId: kotlin.String? = null
    decoder.decodeStructure(descriptor) {
      // When the decoder promises declaration order, the only element is read directly and its bit
      // is set without an index lookup.
      if (decodeSequentially()) {
        providerId = decodeStringElement(descriptor, 0)
        seen = 1
      } else {
        while(true) {
          when (val index = decodeElementIndex(descriptor)) {
            0 -> {
              providerId = decodeStringElement(descriptor, 0)
              seen = 1
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(index)
          }
        }
      }
    }
    // Bit 1 stands for providerId, so input without it leaves seen at 0 and fails here; this is
    // what makes the non-null assertion below hold.
    if ((seen and 1) != 1) {
      throwMissingFieldException(seen, 1, descriptor)
    }
    return RemoveSwapProviderRequest(providerId!!)
  }
}
