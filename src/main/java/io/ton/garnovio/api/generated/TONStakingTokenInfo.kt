package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Token metadata.
 */
@Serializable
data class TONStakingTokenInfo(
    @SerialName("ticker")
    val ticker: String,
    @SerialName("decimals")
    val decimals: Int,
    @SerialName("address")
    val address: String,
)
