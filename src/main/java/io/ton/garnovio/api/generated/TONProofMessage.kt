/*
 * Holds the fields of a TON proof message for kotlinx serialization; the contextual hex and base64
 * fields need serializers registered in the format's serializers module, or encoding and decoding
 * fail.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signature defaults to null, so input may omit it and the other fields can be built before
 * signing.
 */
@Serializable
data class TONProofMessage(
  @SerialName("workchain")
  val workchain: Int,
  @SerialName("addressHash")
  @Contextual
  val addressHash: TONHex,
  @SerialName("timestamp")
  val timestamp: Int,
  @SerialName("domain")
  val domain: TONProofMessageDomain,
  @SerialName("payload")
  val payload: String,
  @SerialName("stateInit")
  @Contextual
  val stateInit: TONBase64,
  @SerialName("signature")
  @Contextual
  val signature: TONHex? = null,
)
