/*
 * Holds the details of a contract-call action from a transaction trace, read from and written to
 * JSON with kotlinx.serialization; only opcode is required, and source and destination go through
 * the user-friendly address serializer.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any optional field whose key is missing from the JSON decodes as null, and value and
 * valueExtraCurrencies stay as unparsed strings.
 */
@Serializable
data class TONTransactionTraceActionCallContractDetails(
    @SerialName("opcode") val opcode: String,
    @SerialName("source") @Serializable(with = TONUserFriendlyAddressSerializer::class) val source: TONUserFriendlyAddress? = null,
    @SerialName("destination") @Serializable(with = TONUserFriendlyAddressSerializer::class) val destination: TONUserFriendlyAddress? = null,
    @SerialName("value") val value: String? = null,
    @SerialName("valueExtraCurrencies") val valueExtraCurrencies: Map<String, String>? = null,
)
