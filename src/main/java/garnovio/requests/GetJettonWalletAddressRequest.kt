/*
 * Serializable request naming a wallet id and a jetton address.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
data class GetJettonWalletAddressRequest(
    val walletId: String,
    val jettonAddress: String,
)
