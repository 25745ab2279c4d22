/*
 * Converts GetTransactionPreviewRequest to and from a structure with three elements: walletId,
 * transactionContent and an optional options of type TONTransactionPreviewOptions. Nested values
 * go through their own types' serializers, and options uses the nullable variants on both the
 * encode and decode side. Deserialize records every element it reads as a bit in seen, but builds
 * the request without requiring options, leaving it null when it is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
internal object GetTransactionPreviewRequestSerializer : GeneratedSerializer<GetTransactionPreviewRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetTransactionPreviewRequest", this, 3).apply {
    addElement("walletId", false)
    addElement("transactionContent", false)
    // The true flag marks options as optional, so encoding may leave it out and decoding accepts
    // input where it is missing.
    addElement("options", true)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(
    kotlin.String.serializer(),
    io.ton.garnovio.api.generated.TONTransactionRequest.serializer(),
    io.ton.garnovio.api.generated.TONTransactionPreviewOptions.serializer().nullable,
  )

  override fun serialize(encoder: Encoder, `value`: GetTransactionPreviewRequest) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.walletId)
      encodeSerializableElement(descriptor, 1, io.ton.garnovio.api.generated.TONTransactionRequest.serializer(), value.transactionContent)
      // Options is written only when the format asks for default values or when it is non-null, so
      // a null options is normally left out rather than written as null.
      if(shouldEncodeElementDefault(descriptor, 2) || value.options != null) {
        encodeNullableSerializableElement(descriptor, 2, io.ton.garnovio.api.generated.TONTransactionPreviewOptions.serializer(), value.options)
      }
    }
  }

  override fun deserialize(decoder: Decoder): GetTransactionPreviewRequest {
    // Bit mask of the elements that were read
    var seen = 0
    var walletId: kotlin.String? = null
    var transactionContent: io.ton.garnovio.api.generated.TONTransactionRequest? = null
    var options: io.ton.garnovio.api.generated.TONTransactionPreviewOptions? = null
    decoder.decodeStructure(descriptor) {
      if (decodeSequentially()) {
        walletId = decodeStringElement(descriptor, 0)
        transactionContent = decodeSerializableElement(descriptor, 1, io.ton.garnovio.api.generated.TONTransactionRequest.serializer(), transactionContent)
        options = decodeNullableSerializableElement(descriptor, 2, io.ton.garnovio.api.generated.TONTransactionPreviewOptions.serializer(), options)
        // Sequential decoding reads all three elements, so the mask is 7, made of bits 1, 2 and 4.
        seen = 7
      } else {
        while(true) {
          when (val index = decodeElementIndex(descriptor)) {
            0 -> {
              walletId = decodeStringElement(descriptor, 0)
              seen = seen or 1
            }
            1 -> {
              transactionContent = decodeSerializableElement(descriptor, 1, io.ton.garnovio.api.generated.TONTransactionRequest.serializer(), transactionContent)
              seen = seen or 2
            }
            2 -> {
              options = decodeNullableSerializableElement(descriptor, 2, io.ton.garnovio.api.generated.TONTransactionPreviewOptions.serializer(), options)
              // Bit 4 records options, but it is not part of the required mask checked below.
              seen = seen or 4
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(index)
          }
        }
      }
    }
    // walletId and transactionContent are required; options may be absent
    if ((seen and 3) != 3) {
      // For input with walletId and options but no transactionContent, seen is 5; 5 and 3 gives 1,
      // not 3, so this throws and reports transactionContent as missing.
      throwMissingFieldException(seen, 3, descriptor)
    }
    // options is passed on without an assertion, so it stays null when it was absent or
    // explicitly null.
    return GetTransactionPreviewRequest(walletId!!, transactionContent!!, options)
  }
}
