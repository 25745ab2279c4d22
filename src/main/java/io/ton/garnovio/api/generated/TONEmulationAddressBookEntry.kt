package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Address entry for TON emulation.
 *
 * @property userFriendly - User-friendly address format.
 * @property interfaces - List of interfaces of this address.
 * @property domain - Optional domain name.
 */
@Serializable
public data class TONEmulationAddressBookEntry(
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    @SerialName("userFriendly")
    val userFriendly: TONUserFriendlyAddress,
    @SerialName("interfaces")
    val interfaces: List<String>,
    @SerialName("domain")
    val domain: String? = null,
)
