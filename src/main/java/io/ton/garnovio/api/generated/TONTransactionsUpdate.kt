/*
 * Holds one streaming update listing transactions for a single address; status, trace hash and the
 * two optional maps use @Contextual, so their serializers come from the serializers module at
 * runtime.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * When decoding, missing addressBook and metadata fields become null, and a missing type becomes
 * "transactions".
 */
@Serializable
public data class TONTransactionsUpdate(
    @Contextual
    val status: TONStreamingUpdateStatus,
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val address: TONUserFriendlyAddress,
    val transactions: List<TONTransaction>,
    @Contextual
    val traceHash: TONHex,
    @Contextual
    val addressBook: Map<String, TONAddressBookEntry>? = null,
    @Contextual
    val metadata: Map<String, TONTransactionAddressMetadataEntry>? = null,
    val type: String = "transactions",
)
