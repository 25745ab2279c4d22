/*
 * Request data with an optional address and pagination, each decoding as null when absent; the
 * address goes through TONUserFriendlyAddressSerializer.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TONNFTsRequest(
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val address: TONUserFriendlyAddress? = null,
    val pagination: TONPagination? = null,
)
