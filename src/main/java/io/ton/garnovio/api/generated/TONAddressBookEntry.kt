package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Address book entry
 */
@Serializable
data class TONAddressBookEntry(
    /** List of interface names */
    @SerialName("interfaces")
    val interfaces: List<String>,
    /** User-friendly address */
    @SerialName("address")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val address: TONUserFriendlyAddress? = null,
    /** Domain name if available */
    @SerialName("domain")
    val domain: String? = null
)
