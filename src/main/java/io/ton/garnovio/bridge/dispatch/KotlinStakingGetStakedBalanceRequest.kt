/*
 * Serializable request for one user's staked balance with one provider; an omitted networkChainId
 * decodes as null.
 */
package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

@Serializable
internal data class KotlinStakingGetStakedBalanceRequest(
    val providerId: String,
    val userAddress: String,
    val networkChainId: String? = null,
)
