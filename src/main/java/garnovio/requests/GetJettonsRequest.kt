package garnovio.requests

import io.ton.garnovio.api.generated.TONPagination

import kotlinx.serialization.Serializable

/**
 * Request to get a wallet's jettons.
 */
@Serializable
internal data class GetJettonsRequest(
    val walletId: String,
    val pagination: TONPagination,
)
