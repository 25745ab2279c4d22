/*
 * Converts a CreateAdapterRequest to and from any kotlinx.serialization format, element by
 * element, using a fixed index scheme: 0 signerId, 1 network, 2 workchain, 3 walletId and 4
 * domain. The descriptor, childSerializers, serialize and deserialize all rely on that same order.
 * Encoding always writes the four required fields and writes the nullable domain only when needed.
 * Decoding fills local variables, records each element it reads as a bit in an int, and builds the
 * request only after checking that all four required bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONSignatureDomain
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
internal object CreateAdapterRequestSerializer : GeneratedSerializer<CreateAdapterRequest> {
  /**
   * Only domain is marked optional, so input may leave it out; the other four elements must
   * appear.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("io.ton.garnovio.engine.operations.requests.CreateAdapterRequest") {
    element("signerId", String.serializer().descriptor, isOptional = false)
    element("network", TONNetwork.serializer().descriptor, isOptional = false)
    element("workchain", Int.serializer().descriptor, isOptional = false)
    element("walletId", Long.serializer().descriptor, isOptional = false)
    element("domain", TONSignatureDomain.Serializer.nullable.descriptor, isOptional = true)
  }

  /**
   * These are returned in descriptor index order, and the domain entry is the nullable wrapper so
   * that a null value can round-trip.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      TONNetwork.serializer(), Int.serializer(), Long.serializer(),
      TONSignatureDomain.Serializer.nullable)

  override fun serialize(encoder: Encoder, `value`: CreateAdapterRequest) {
    val structDesc = descriptor
    encoder.encodeStructure(structDesc) {
      encodeStringElement(structDesc, 0, value.signerId)
      encodeSerializableElement(structDesc, 1, TONNetwork.serializer(), value.network)
      encodeIntElement(structDesc, 2, value.workchain)
      encodeLongElement(structDesc, 3, value.walletId)
      // A null domain is left out entirely unless the format asks for default values, so decoding
      // the missing domain gives null again.
      if (shouldEncodeElementDefault(structDesc, 4) || value.domain != null) {
        encodeNullableSerializableElement(structDesc, 4, TONSignatureDomain.Serializer, value.domain)
      }
    }
  }

  override fun deserialize(decoder: Decoder): CreateAdapterRequest {
    val structDesc = descriptor
    var seen = 0
    var signerId: String? = null
    var network: TONNetwork? = null
    var workchain: Int = 0
    var walletId: Long = 0L
    var domain: TONSignatureDomain? = null
    return decoder.decodeStructure(structDesc) {
      // This branch is taken only by formats that promise every element arrives in declaration
      // order. All five elements are read directly and every bit is set at once.
      if (decodeSequentially()) {
        signerId = decodeStringElement(structDesc, 0)
        network = decodeSerializableElement(structDesc, 1, TONNetwork.serializer(), network)
        workchain = decodeIntElement(structDesc, 2)
        walletId = decodeLongElement(structDesc, 3)
        domain = decodeNullableSerializableElement(structDesc, 4,
            TONSignatureDomain.Serializer, domain)
        seen = 0x1F
      } else {
        // Keys may arrive in any order here. A repeated key overwrites the earlier value and sets
        // the same bit again.
        while(true) {
          when(val i = decodeElementIndex(structDesc)) {
            0 -> {
              signerId = decodeStringElement(structDesc, 0)
              seen = seen or 0x01
            }
            1 -> {
              network = decodeSerializableElement(structDesc, 1, TONNetwork.serializer(), network
                  )
              seen = seen or 0x02
            }
            2 -> {
              workchain = decodeIntElement(structDesc, 2)
              seen = seen or 0x04
            }
            3 -> {
              walletId = decodeLongElement(structDesc, 3)
              seen = seen or 0x08
            }
            4 -> {
              domain = decodeNullableSerializableElement(structDesc, 4,
                  TONSignatureDomain.Serializer, domain)
              seen = seen or 0x10
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // every element not marked optional must have been read
      if ((seen and 0x0F) != 0x0F) {
        // Example: input with signerId, network and walletId but no workchain gives seen 0x0B.
        // Masked with 0x0F it stays 0x0B, so this throws and names the missing element. Domain's
        // bit 0x10 lies outside the mask.
        throwMissingFieldException(seen, 0x0F, structDesc)
      }
      // Once the mask check passes, signerId and network have been assigned, so the non-null
      // assertions cannot fail. The zero starting values of workchain and walletId are never used.
      CreateAdapterRequest(
        signerId = signerId!!,
        network = network!!,
        workchain = workchain,
        walletId = walletId,
        domain = domain,
      )
    }
  }
}
