/*
 * Holds three required string fields that kotlinx.serialization reads from the snake_case keys
 * router, from_router_wallet and to_router_wallet.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONDeDustRouteStepStonfiExtraDetails(
    @SerialName("router")
    public val router: String,
    @SerialName("from_router_wallet")
    public val fromRouterWallet: String,
    @SerialName("to_router_wallet")
    public val toRouterWallet: String
)
