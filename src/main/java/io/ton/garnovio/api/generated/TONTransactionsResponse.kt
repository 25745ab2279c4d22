/*
 * Holds a list of transactions together with an address book keyed by string; both fields are
 * required when decoding.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The addressBook map is serialized through a contextual serializer that is looked up at runtime.
 */
@Serializable
data class TONTransactionsResponse(
    @SerialName("transactions")
    val transactions: List<TONTransaction>,
    @SerialName("addressBook")
    @Contextual
    val addressBook: Map<String, TONAddressBookEntry>,
)
