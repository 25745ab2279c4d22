/*
 * Serializes GetSwapProviderMetadataRequest as a structure with exactly one required string
 * element, providerId. The init block registers that element on a descriptor, and serialize and
 * deserialize both rely on that descriptor. Decoding supports two modes: a sequential fast path,
 * and a loop driven by element indices. Both modes feed the same seen flag, which is checked after
 * endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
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

internal object GetSwapProviderMetadataRequestSerializer : GeneratedSerializer<GetSwapProviderMetadataRequest> {
 override val descriptor: SerialDescriptor

 init {
  // The 1 passed here declares one element, and it must match the single addElement call below.
  // The false argument to addElement marks providerId as not optional.
  val serialDesc = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetSwapProviderMetadataRequest",
          GetSwapProviderMetadataRequestSerializer, 1)
  serialDesc.addElement("providerId", false)
  descriptor = serialDesc
 }

 override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

 override fun serialize(encoder: Encoder, `value`: GetSwapProviderMetadataRequest) {
  val composite = encoder.beginStructure(descriptor)
  composite.encodeStringElement(descriptor, 0, value.providerId)
  composite.endStructure(descriptor)
 }

 override fun deserialize(decoder: Decoder): GetSwapProviderMetadataRequest {
  var providerId : String? = null
  var seen: Boolean = false

  val input = decoder.beginStructure(descriptor)

  if (input.decodeSequentially()) {
   providerId = input.decodeStringElement(descriptor, 0)
   seen = true
  } else {
   loop@while (true) {
    // The loop runs until DECODE_DONE. If index 0 appears twice, the later value overwrites the
    // earlier one. Any other index throws UnknownFieldException.
    when (val index = input.decodeElementIndex(descriptor)) {
     CompositeDecoder.DECODE_DONE -> {
      break@loop
     }
     0 -> {
      seen = true
      providerId = input.decodeStringElement(descriptor, index) 
     }
     else -> throw UnknownFieldException(index)
    }
   }
  }

  // The structure is closed before the missing-field check, so the decoder has finished with the
  // input whether or not providerId was present.
  input.endStructure(descriptor)

  // The only field is required
  if (!seen) throwMissingFieldException(0, 1, descriptor)

  return GetSwapProviderMetadataRequest(
   providerId = providerId!!,
   )
 }
}
