/*
 * Wraps a single required wallet id string for a request payload.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class WalletIdRequest(
    val walletId: String,
)
