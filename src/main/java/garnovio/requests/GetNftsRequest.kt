/*
 * Holds a wallet id and a TONPagination value, both required when decoded with
 * kotlinx.serialization.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONPagination
import kotlinx.serialization.Serializable

@Serializable
internal data class GetNftsRequest(
    val walletId: String,
    val pagination: TONPagination,
)
