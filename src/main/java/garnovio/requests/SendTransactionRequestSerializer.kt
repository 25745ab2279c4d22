/*
 * Converts a SendTransactionRequest, made of a wallet id string and a TONTransactionRequest, to
 * and from kotlinx.serialization formats. Element 0 is walletId and element 1 is
 * transactionContent throughout the descriptor, childSerializers, serialize and deserialize, and
 * both are required. Decoding reads whichever keys arrive, marks each one with a bit, and refuses
 * to build the request until both bits are present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import io.ton.garnovio.api.generated.TONTransactionRequest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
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
internal object SendTransactionRequestSerializer : GeneratedSerializer<SendTransactionRequest> {
  /**
   * Neither element is optional, so both are always written and both must be present in the input.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.SendTransactionRequest") {
    element("walletId", String.serializer().descriptor, isOptional = false)
    element("transactionContent", TONTransactionRequest.serializer().descriptor, isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      TONTransactionRequest.serializer())

  override fun serialize(encoder: Encoder, `value`: SendTransactionRequest) {
    val structDesc = descriptor
    encoder.encodeStructure(structDesc) {
      encodeStringElement(structDesc, 0, value.walletId)
      encodeSerializableElement(structDesc, 1, TONTransactionRequest.serializer(),
          value.transactionContent)
    }
  }

  override fun deserialize(decoder: Decoder): SendTransactionRequest {
    val structDesc = descriptor
    var seen = 0
    var walletId: String? = null
    var transactionContent: TONTransactionRequest? = null
    return decoder.decodeStructure(structDesc) {
      // This branch is for formats that guarantee complete input in declaration order, so both
      // bits are set together.
      if (decodeSequentially()) {
        walletId = decodeStringElement(structDesc, 0)
        transactionContent = decodeSerializableElement(structDesc, 1,
            TONTransactionRequest.serializer(), transactionContent)
        seen = 0x03
      } else {
        // Otherwise elements are read in whatever order the input gives until the decoder signals
        // the end. Any index above 1 throws.
        while(true) {
          when(val i = decodeElementIndex(structDesc)) {
            0 -> {
              walletId = decodeStringElement(structDesc, 0)
              seen = seen or 0x01
            }
            1 -> {
              transactionContent = decodeSerializableElement(structDesc, 1,
                  TONTransactionRequest.serializer(), transactionContent)
              seen = seen or 0x02
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // every element not marked optional must have been read
      if ((seen and 0x03) != 0x03) {
        // Example: input with only transactionContent gives seen 0x02. Since 0x02 and 0x03 is
        // 0x02, not 0x03, this reports walletId as missing.
        throwMissingFieldException(seen, 0x03, structDesc)
      }
      // The non-null assertions cannot fail after the mask check.
      SendTransactionRequest(
        walletId = walletId!!,
        transactionContent = transactionContent!!,
      )
    }
  }
}
