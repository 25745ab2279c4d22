/*
 * Pairs a wallet id with a jetton address, both required strings.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class GetJettonBalanceRequest(
    val walletId: String,
    val jettonAddress: String,
)
