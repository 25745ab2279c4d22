package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a standardized balance state from a staking provider.
 */
@Serializable
data class TONStakingBalance(
    /** Raw amount of tokens currently staked by the user as atomic units (nanoTON) */
    @SerialName("rawStakedBalance")
    val rawStakedBalance: String,
    /** Amount of tokens currently staked by the user in user-friendly format (e.g., "1.15") */
    @SerialName("stakedBalance")
    val stakedBalance: String,
    /** Raw amount of staked tokens available for instant unstaking as atomic units (nanoTON) */
    @SerialName("rawInstantUnstakeAvailable")
    val rawInstantUnstakeAvailable: String,
    /** Amount of staked tokens available for instant unstaking in user-friendly format (e.g., "1.15") */
    @SerialName("instantUnstakeAvailable")
    val instantUnstakeAvailable: String,
    /** Identifier of the staking provider */
    @SerialName("providerId")
    val providerId: String,
)
