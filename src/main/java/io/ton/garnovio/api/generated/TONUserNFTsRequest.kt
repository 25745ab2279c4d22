/*
 * Serializable request for the NFTs owned by one address, with optional pagination that defaults
 * to null when omitted.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONUserNFTsRequest(
    @SerialName(value = "ownerAddress")
    val ownerAddress: TONUserFriendlyAddress,
    @SerialName(value = "pagination")
    val pagination: TONPagination? = null,
)
