/*
 * Converts GetNftsRequest to and from a structure with two required elements: a walletId string
 * and a TONPagination object, which goes through that type's own serializer. Serialize writes both
 * in index order. Deserialize collects them into nullable locals, records each read as a bit in
 * seen, and builds the request only once both bits are present.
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
internal object GetNftsRequestSerializer : GeneratedSerializer<GetNftsRequest> {
  /**
   * Indices 0 and 1 here must line up with the element indices used in serialize, deserialize and
   * the order of childSerializers.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetNftsRequest", this, 2).apply {
    addElement("walletId", false)
    addElement("pagination", false)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(
    kotlin.String.serializer(),
    io.ton.garnovio.api.generated.TONPagination.serializer(),
  )

  override fun serialize(encoder: Encoder, `value`: GetNftsRequest) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.walletId)
      encodeSerializableElement(descriptor, 1, io.ton.garnovio.api.generated.TONPagination.serializer(), value.pagination)
    }
  }

  override fun deserialize(decoder: Decoder): GetNftsRequest {
    // Bit mask of the elements that were read
    var seen = 0
    var walletId: kotlin.String? = null
    var pagination: io.ton.garnovio.api.generated.TONPagination? = null
    decoder.decodeStructure(descriptor) {
      if (decodeSequentially()) {
        walletId = decodeStringElement(descriptor, 0)
        pagination = decodeSerializableElement(descriptor, 1, io.ton.garnovio.api.generated.TONPagination.serializer(), pagination)
        // Sequential decoding always reads both elements, so the mask is set to 3, meaning both
        // bits, in one step.
        seen = 3
      } else {
        while(true) {
          when (val index = decodeElementIndex(descriptor)) {
            0 -> {
              walletId = decodeStringElement(descriptor, 0)
              // Bits are OR-ed in because keys may arrive in any order: walletId adds 1 and
              // pagination adds 2.
              seen = seen or 1
            }
            1 -> {
              pagination = decodeSerializableElement(descriptor, 1, io.ton.garnovio.api.generated.TONPagination.serializer(), pagination)
              seen = seen or 2
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(index)
          }
        }
      }
    }
    // If only walletId is present, seen is 1, and 1 and 3 gives 1, so the call throws and reports
    // pagination as missing.
    if ((seen and 3) != 3) {
      throwMissingFieldException(seen, 3, descriptor)
    }
    return GetNftsRequest(walletId!!, pagination!!)
  }
}
