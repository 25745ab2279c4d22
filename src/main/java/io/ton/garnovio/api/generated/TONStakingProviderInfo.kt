/*
 * Holds a staking provider's required numeric `apy` plus three optional string fields, each bound
 * to a same-named JSON key.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without `apy`; the string fields become null when their keys are absent.
 */
@Serializable
public data class TONStakingProviderInfo(
    @SerialName("apy")
    val apy: Double,
    @SerialName("rawInstantUnstakeAvailable")
    val rawInstantUnstakeAvailable: String? = null,
    @SerialName("instantUnstakeAvailable")
    val instantUnstakeAvailable: String? = null,
    @SerialName("exchangeRate")
    val exchangeRate: String? = null,
)
