/*
 * Converts WalletClientByIdRequest to and from a structure holding one required string element,
 * walletId, at index 0. The descriptor is built once in init and is used for both directions.
 * serialize writes the single element between beginStructure and endStructure. deserialize reads
 * the element either in order or by index, closes the structure, and then rejects input where
 * walletId never appeared before it builds the request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.bridge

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

public object WalletClientByIdRequestSerializer : GeneratedSerializer<WalletClientByIdRequest> {
 override val descriptor: SerialDescriptor

 init {
  // Formats see this serial name, not the Kotlin class name. The trailing 1 is the element count,
  // and it must stay equal to the number of addElement calls.
  val serialDesc = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.WalletClientByIdRequest",
          WalletClientByIdRequestSerializer, 1)
  serialDesc.addElement("walletId", false)
  descriptor = serialDesc
 }

 override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

 override fun serialize(encoder: Encoder, `value`: WalletClientByIdRequest) {
  val composite = encoder.beginStructure(descriptor)
  composite.encodeStringElement(descriptor, 0, value.walletId)
  composite.endStructure(descriptor)
 }

 override fun deserialize(decoder: Decoder): WalletClientByIdRequest {
  var walletId : String? = null
  var seen: Boolean = false

  val input = decoder.beginStructure(descriptor)

  // A decoder that returns true here promises to deliver elements in declaration order, so element
  // 0 is read directly without asking for an index.
  if (input.decodeSequentially()) {
   walletId = input.decodeStringElement(descriptor, 0)
   seen = true
  } else {
   loop@while (true) {
    when (val index = input.decodeElementIndex(descriptor)) {
     CompositeDecoder.DECODE_DONE -> {
      break@loop
     }
     0 -> {
      seen = true
      walletId = input.decodeStringElement(descriptor, index) 
     }
     else -> throw UnknownFieldException(index)
    }
   }
  }

  input.endStructure(descriptor)

  // The only field is required
  if (!seen) throwMissingFieldException(0, 1, descriptor)

  // The !! cannot throw, because seen is set only together with an assignment of a decoded
  // non-null string.
  return WalletClientByIdRequest(
   walletId = walletId!!,
   )
 }
}
