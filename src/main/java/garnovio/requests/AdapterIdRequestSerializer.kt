/*
 * Encodes and decodes AdapterIdRequest as a one-element structure whose only element, adapterId,
 * is a required string at index 0. The object builds its descriptor once and shares it between
 * serialize, which writes that element, and deserialize. On decode, it takes either the sequential
 * path or the indexed loop. It then throws a missing-field error when adapterId was absent, and
 * only otherwise constructs the request.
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

internal object AdapterIdRequestSerializer : GeneratedSerializer<AdapterIdRequest> {
 override val descriptor: SerialDescriptor

 init {
  val serialDesc = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.AdapterIdRequest",
          AdapterIdRequestSerializer, 1)
  serialDesc.addElement("adapterId", false)
  descriptor = serialDesc
 }

 /**
  * This array lists one serializer per element in index order, so StringSerializer here covers
  * adapterId.
  */
 override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

 override fun serialize(encoder: Encoder, `value`: AdapterIdRequest) {
  val composite = encoder.beginStructure(descriptor)
  composite.encodeStringElement(descriptor, 0, value.adapterId)
  composite.endStructure(descriptor)
 }

 override fun deserialize(decoder: Decoder): AdapterIdRequest {
  var adapterId : String? = null
  var seen: Boolean = false

  val input = decoder.beginStructure(descriptor)

  // The sequential branch reads index 0 unconditionally and marks it seen. It never enters the
  // index loop.
  if (input.decodeSequentially()) {
   adapterId = input.decodeStringElement(descriptor, 0)
   seen = true
  } else {
   loop@while (true) {
    when (val index = input.decodeElementIndex(descriptor)) {
     CompositeDecoder.DECODE_DONE -> {
      break@loop
     }
     0 -> {
      seen = true
      adapterId = input.decodeStringElement(descriptor, index) 
     }
     else -> throw UnknownFieldException(index)
    }
   }
  }

  input.endStructure(descriptor)

  // The only field is required
  if (!seen) throwMissingFieldException(0, 1, descriptor)

  // adapterId is non-null at this point, because throwMissingFieldException already stopped
  // decoding when seen stayed false.
  return AdapterIdRequest(
   adapterId = adapterId!!,
   )
 }
}
