/*
 * Serializable request naming a staking provider, with an optional network chain.
 */
package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

@Serializable
internal data class KotlinStakingGetProviderInfoRequest(
    val providerId: String,
    val networkChainId: String? = null,
)
