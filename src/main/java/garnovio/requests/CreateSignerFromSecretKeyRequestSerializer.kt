/*
 * Turns CreateSignerFromSecretKeyRequest into a structure with one required string element,
 * secretKey, and reads it back. The descriptor is registered in init and then used by every call.
 * serialize opens a structure, writes index 0, and closes it. deserialize collects the value
 * through either sequential or indexed decoding, closes the structure, and then requires that
 * index 0 was actually seen.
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

internal object CreateSignerFromSecretKeyRequestSerializer : GeneratedSerializer<CreateSignerFromSecretKeyRequest> {
 override val descriptor: SerialDescriptor

 init {
  val serialDesc = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateSignerFromSecretKeyRequest",
          CreateSignerFromSecretKeyRequestSerializer, 1)
  // The element name here is the key used on the wire, and the index it receives, 0, is the index
  // used by the encode and decode calls below.
  serialDesc.addElement("secretKey", false)
  descriptor = serialDesc
 }

 override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

 override fun serialize(encoder: Encoder, `value`: CreateSignerFromSecretKeyRequest) {
  val composite = encoder.beginStructure(descriptor)
  composite.encodeStringElement(descriptor, 0, value.secretKey)
  composite.endStructure(descriptor)
 }

 override fun deserialize(decoder: Decoder): CreateSignerFromSecretKeyRequest {
  var secretKey : String? = null
  var seen: Boolean = false

  val input = decoder.beginStructure(descriptor)

  // The result of decodeSequentially decides the path. If it returns true, element 0 is taken in
  // order. If it returns false, the loop asks the decoder which index comes next.
  if (input.decodeSequentially()) {
   secretKey = input.decodeStringElement(descriptor, 0)
   seen = true
  } else {
   loop@while (true) {
    when (val index = input.decodeElementIndex(descriptor)) {
     CompositeDecoder.DECODE_DONE -> {
      break@loop
     }
     0 -> {
      seen = true
      secretKey = input.decodeStringElement(descriptor, index) 
     }
     else -> throw UnknownFieldException(index)
    }
   }
  }

  // endStructure must pair with the earlier beginStructure call. It runs before the required-field
  // check.
  input.endStructure(descriptor)

  // The only field is required
  if (!seen) throwMissingFieldException(0, 1, descriptor)

  // The !! is safe to reach, because seen becomes true only in the same step that assigns
  // secretKey from decodeStringElement.
  return CreateSignerFromSecretKeyRequest(
   secretKey = secretKey!!,
   )
 }
}
