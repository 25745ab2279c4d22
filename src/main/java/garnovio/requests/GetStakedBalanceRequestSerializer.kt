/*
 * Converts a GetStakedBalanceRequest to and from kotlinx.serialization formats. userAddress at
 * index 0 is required, while network at index 1 and providerId at index 2 are optional and
 * nullable. Encoding leaves out the nullable pair when they are null, unless the format asks for
 * defaults. Decoding records each element it reads as a bit, checks only the userAddress bit, and
 * leaves any absent optional field null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
internal object GetStakedBalanceRequestSerializer : GeneratedSerializer<GetStakedBalanceRequest> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.GetStakedBalanceRequest") {
        element("userAddress", String.serializer().descriptor, isOptional = false)
        // Both optional entries use nullable descriptors, so the input may contain an explicit
        // null as well as omitting the key.
        element("network", TONNetwork.serializer().nullable.descriptor, isOptional = true)
        element("providerId", String.serializer().nullable.descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      TONNetwork.serializer().nullable, String.serializer().nullable)

  override fun serialize(encoder: Encoder, `value`: GetStakedBalanceRequest) {
    val structDesc = descriptor
    encoder.encodeStructure(structDesc) {
      encodeStringElement(structDesc, 0, value.userAddress)
      // Each null optional is skipped on output, so a request with only userAddress encodes to a
      // single element unless defaults are requested.
      if (shouldEncodeElementDefault(structDesc, 1) || value.network != null) {
        encodeNullableSerializableElement(structDesc, 1, TONNetwork.serializer(),
            value.network)
      }
      if (shouldEncodeElementDefault(structDesc, 2) || value.providerId != null) {
        encodeNullableSerializableElement(structDesc, 2, String.serializer(),
            value.providerId)
      }
    }
  }

  override fun deserialize(decoder: Decoder): GetStakedBalanceRequest {
    val structDesc = descriptor
    var seen = 0
    var userAddress: String? = null
    var network: TONNetwork? = null
    var providerId: String? = null
    return decoder.decodeStructure(structDesc) {
      // For formats that read in order and in full, all three elements are read and all three bits
      // are set, giving 0x07.
      if (decodeSequentially()) {
        userAddress = decodeStringElement(structDesc, 0)
        network = decodeNullableSerializableElement(structDesc, 1,
            TONNetwork.serializer(), network)
        providerId = decodeNullableSerializableElement(structDesc, 2,
            String.serializer(), providerId)
        seen = 0x07
      } else {
        while(true) {
          // The network and providerId bits are recorded here but are never required by the check
          // below.
          when(val i = decodeElementIndex(structDesc)) {
            0 -> {
              userAddress = decodeStringElement(structDesc, 0)
              seen = seen or 0x01
            }
            1 -> {
              network = decodeNullableSerializableElement(structDesc, 1,
                  TONNetwork.serializer(), network)
              seen = seen or 0x02
            }
            2 -> {
              providerId = decodeNullableSerializableElement(structDesc, 2,
                  String.serializer(), providerId)
              seen = seen or 0x04
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // every element not marked optional must have been read
      if ((seen and 0x01) != 0x01) {
        // Example: input with userAddress and providerId but no network gives seen 0x05. Since
        // 0x05 and 0x01 equals 0x01, decoding continues with network null. Without userAddress the
        // low bit is clear and this throws.
        throwMissingFieldException(seen, 0x01, structDesc)
      }
      // Only userAddress needs an assertion; the optional fields pass through as read, or as null.
      GetStakedBalanceRequest(
        userAddress = userAddress!!,
        network = network,
        providerId = providerId,
      )
    }
  }
}
