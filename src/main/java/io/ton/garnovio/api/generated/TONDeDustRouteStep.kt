package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One hop of a DeDust swap route.
 * @property poolAddress Pool the hop swaps through.
 * @property inAsset Asset going in ("native" or a jetton master address).
 * @property outAsset Asset coming out.
 * @property amountIn Amount in, in base units.
 * @property amountOut Amount out, in base units.
 * @property protocol Protocol of the pool, e.g. "dedust" or "stonfi".
 * @property stonfiExtraDetails Router details when the hop goes through STON.fi.
 */
@Serializable
public data class TONDeDustRouteStep(
    @SerialName("pool_address")
    public val poolAddress: String,
    @SerialName("in")
    public val inAsset: String,
    @SerialName("out")
    public val outAsset: String,
    @SerialName("amount_in")
    public val amountIn: String,
    @SerialName("amount_out")
    public val amountOut: String,
    @SerialName("protocol")
    public val protocol: String? = null,
    @SerialName("stonfi_extra_details")
    public val stonfiExtraDetails: TONDeDustRouteStepStonfiExtraDetails? = null,
)
