/*
 * Converts a CreateTransferMultiTonRequest, made of a wallet id and a list of TONTransferRequest
 * messages, to and from kotlinx.serialization formats. The list serializer is never named
 * directly. Every use reads it from index 1 of CreateTransferMultiTonRequest.lazySerializers, so
 * the descriptor, childSerializers, serialize and deserialize all share that one instance. Both
 * elements are required, and decoding tracks them as bits 0x01 and 0x02 before building the
 * request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import io.ton.garnovio.api.generated.TONTransferRequest
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object CreateTransferMultiTonRequestSerializer :
    GeneratedSerializer<CreateTransferMultiTonRequest> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateTransferMultiTonRequest") {
        element("walletId", String.serializer().descriptor, isOptional = false)
        // Reading .value here resolves the lazy entry as soon as this object's descriptor is
        // built.
        element("messages", CreateTransferMultiTonRequest.lazySerializers[1].value.descriptor,
            isOptional = false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      CreateTransferMultiTonRequest.lazySerializers[1].value)

  override fun serialize(encoder: Encoder, `value`: CreateTransferMultiTonRequest) {
    val structDesc = descriptor
    encoder.encodeStructure(structDesc) {
      encodeStringElement(structDesc, 0, value.walletId)
      // The entry is loosely typed, so it is cast to a list serializer. The suppression on the
      // object covers this unchecked cast.
      encodeSerializableElement(structDesc, 1,
          CreateTransferMultiTonRequest.lazySerializers[1].value
              as SerializationStrategy<List<TONTransferRequest>>, value.messages)
    }
  }

  override fun deserialize(decoder: Decoder): CreateTransferMultiTonRequest {
    val structDesc = descriptor
    var seen = 0
    var walletId: String? = null
    var messages: List<TONTransferRequest>? = null
    return decoder.decodeStructure(structDesc) {
      // Formats that read in order deliver both elements, so both bits are set together.
      if (decodeSequentially()) {
        walletId = decodeStringElement(structDesc, 0)
        messages = decodeSerializableElement(structDesc, 1,
            CreateTransferMultiTonRequest.lazySerializers[1].value
                as DeserializationStrategy<List<TONTransferRequest>>, messages)
        seen = 0x03
      } else {
        while(true) {
          // Any index other than 0, 1 or the end marker throws UnknownFieldException.
          when(val i = decodeElementIndex(structDesc)) {
            0 -> {
              walletId = decodeStringElement(structDesc, 0)
              seen = seen or 0x01
            }
            1 -> {
              messages = decodeSerializableElement(structDesc, 1,
                  CreateTransferMultiTonRequest.lazySerializers[1].value
                      as DeserializationStrategy<List<TONTransferRequest>>, messages)
              seen = seen or 0x02
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // every element not marked optional must have been read
      if ((seen and 0x03) != 0x03) {
        // Example: input holding only walletId leaves seen at 0x01. Since 0x01 differs from 0x03,
        // this throws and reports messages as missing.
        throwMissingFieldException(seen, 0x03, structDesc)
      }
      // Both assertions hold once the mask check has passed.
      CreateTransferMultiTonRequest(
        walletId = walletId!!,
        messages = messages!!,
      )
    }
  }
}
