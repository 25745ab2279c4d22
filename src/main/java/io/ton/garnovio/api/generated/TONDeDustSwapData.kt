/*
 * Holds slippage_bps as a Double and routes as a list of lists of steps, read by
 * kotlinx.serialization.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONDeDustSwapData(
    @SerialName("slippage_bps")
    public val slippageBps: Double,
    @SerialName("routes")
    public val routes: List<@Contextual List<TONDeDustRouteStep>>
)
