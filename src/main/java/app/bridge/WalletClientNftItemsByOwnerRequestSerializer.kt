/*
 * Encodes and decodes a wallet-scoped NFT query as a two-field structure, with walletId at index 0
 * and a nested TONUserNFTsRequest at index 1. The descriptor fixes those indices, serialize writes
 * both fields in that order, and deserialize accepts either sequential or index-driven input. A
 * bit mask then confirms both fields arrived before the object is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import io.ton.garnovio.api.generated.TONUserNFTsRequest

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [WalletClientNftItemsByOwnerRequest]; both `walletId` and `request` are required.
 */
@OptIn(InternalSerializationApi::class)
public object WalletClientNftItemsByOwnerRequestSerializer :
    GeneratedSerializer<WalletClientNftItemsByOwnerRequest> {
  /**
   * The order of the elements here sets indices 0 and 1, which serialize and deserialize use
   * directly.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("io.ton.garnovio.engine.operations.WalletClientNftItemsByOwnerRequest") {
        element("walletId", String.serializer().descriptor)
        element("request", TONUserNFTsRequest.serializer().descriptor)
      }

  /**
   * Kept in the same order as the descriptor elements.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(String.serializer(), TONUserNFTsRequest.serializer())

  override fun serialize(encoder: Encoder, value: WalletClientNftItemsByOwnerRequest) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.walletId)
    composite.encodeSerializableElement(descriptor, 1, TONUserNFTsRequest.serializer(), value.request)
    composite.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): WalletClientNftItemsByOwnerRequest {
    val composite = decoder.beginStructure(descriptor)
    var walletId: String? = null
    var request: TONUserNFTsRequest? = null
    // Bit 0: walletId read, bit 1: request read
    var seen = 0
    // In sequential mode the format supplies both elements in descriptor order, so both are read
    // without index lookup and marked seen.
    if (composite.decodeSequentially()) {
      walletId = composite.decodeStringElement(descriptor, 0)
      request = composite.decodeSerializableElement(descriptor, 1, TONUserNFTsRequest.serializer(), request)
      seen = 3
    } else {
      var reading = true
      while (reading) {
        // Fields may arrive in any order, and a repeated index overwrites the earlier value.
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            walletId = composite.decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            request = composite.decodeSerializableElement(descriptor, 1, TONUserNFTsRequest.serializer(), request)
            seen = seen or 2
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    composite.endStructure(descriptor)
    // For example, if only walletId is present then seen is 1, and 1 and 3 is not 3, so a
    // missing-field error is thrown for request.
    if ((seen and 3) != 3) {
      throwMissingFieldException(seen, 3, descriptor)
    }
    // The mask check guarantees both fields were assigned, so these assertions hold.
    return WalletClientNftItemsByOwnerRequest(walletId!!, request!!)
  }
}
