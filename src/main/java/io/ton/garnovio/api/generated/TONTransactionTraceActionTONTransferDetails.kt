/*
 * Holds the details of a TON transfer action in a transaction trace, decoded from JSON with
 * kotlinx.serialization and mapped field by field through the serial names.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys decode without error. Both addresses go
 * through TONUserFriendlyAddressSerializer, and value and the extra-currency amounts stay strings.
 */
@Serializable
public data class TONTransactionTraceActionTONTransferDetails(
  @SerialName("source")
  @Serializable(with = TONUserFriendlyAddressSerializer::class)
  val source: TONUserFriendlyAddress? = null,
  @SerialName("destination")
  @Serializable(with = TONUserFriendlyAddressSerializer::class)
  val destination: TONUserFriendlyAddress? = null,
  @SerialName("value")
  val value: String? = null,
  @SerialName("valueExtraCurrencies")
  val valueExtraCurrencies: Map<String, String>? = null,
  @SerialName("comment")
  val comment: String? = null,
  @SerialName("isEncrypted")
  val isEncrypted: Boolean? = null,
)
