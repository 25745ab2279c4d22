/*
 * Serializes RegisterSwapProviderRequest as a structure whose single required element is the
 * string providerId. Everything is keyed by the descriptor built in init. Encoding writes element
 * 0 and closes the structure. Decoding reads element 0 on the sequential path, or loops over
 * indices until DECODE_DONE. Decoding then closes the structure, and fails with a missing-field
 * error if providerId never arrived.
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

internal object RegisterSwapProviderRequestSerializer : GeneratedSerializer<RegisterSwapProviderRequest> {
 override val descriptor: SerialDescriptor

 init {
  val serialDesc = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.RegisterSwapProviderRequest",
          RegisterSwapProviderRequestSerializer, 1)
  // Passing false marks providerId as required. That is why deserialize reports a missing field
  // instead of supplying a default.
  serialDesc.addElement("providerId", false)
  descriptor = serialDesc
 }

 override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

 override fun serialize(encoder: Encoder, `value`: RegisterSwapProviderRequest) {
  val composite = encoder.beginStructure(descriptor)
  composite.encodeStringElement(descriptor, 0, value.providerId)
  composite.endStructure(descriptor)
 }

 override fun deserialize(decoder: Decoder): RegisterSwapProviderRequest {
  var providerId : String? = null
  var seen: Boolean = false

  val input = decoder.beginStructure(descriptor)

  if (input.decodeSequentially()) {
   providerId = input.decodeStringElement(descriptor, 0)
   seen = true
  } else {
   loop@while (true) {
    // In the indexed loop, only index 0 is accepted. DECODE_DONE ends the loop, and any other
    // index raises UnknownFieldException.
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

  // The structure is closed first, and the required-field check happens only after that.
  input.endStructure(descriptor)

  // The only field is required
  if (!seen) throwMissingFieldException(0, 1, descriptor)

  // For example, an input with no providerId key leaves seen false, so decoding stops at the
  // missing-field error and never reaches this constructor.
  return RegisterSwapProviderRequest(
   providerId = providerId!!,
   )
 }
}
