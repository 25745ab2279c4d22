/*
 * Serializable request data: signer id, network, workchain and wallet id are required, and the
 * signature domain defaults to null.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONSignatureDomain
import kotlinx.serialization.Serializable

@Serializable
internal data class CreateAdapterRequest(
    val signerId: String,
    val network: TONNetwork,
    val workchain: Int,
    val walletId: Long,
    val domain: TONSignatureDomain? = null,
)
