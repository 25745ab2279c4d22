package io.ton.garnovio.api.generated

import kotlinx.serialization.Serializable

// SwapToken
@Serializable
public data class TONSwapToken(
    val address: String,
    val decimals: Double,
    val name: String?=null,
    val symbol: String?=null,
    val image: String?=null,
    val chainId: String?=null
)
