/*
 * Holds one streamed balance update for a single address as a kotlinx serializable record,
 * carrying the update status and the balance in two string forms.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The status needs a contextual serializer registered at runtime, the address uses its own
 * serializer, and type defaults to "balance".
 */
@Serializable
data class TONBalanceUpdate(
    @SerialName("status")
    @Contextual
    val status: TONStreamingUpdateStatus,
    @SerialName("address")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val address: TONUserFriendlyAddress,
    @SerialName("rawBalance")
    val rawBalance: String,
    @SerialName("balance")
    val balance: String,
    @SerialName("type")
    val type: String = "balance",
)
