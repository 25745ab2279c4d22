/*
 * Serializable jetton list response holding the jettons plus an address book map keyed by string.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONJettonsResponse(
    @SerialName("addressBook")
    @Contextual
    val addressBook: Map<String, TONAddressBookEntry>,
    @SerialName("jettons")
    val jettons: List<TONJetton>
)
