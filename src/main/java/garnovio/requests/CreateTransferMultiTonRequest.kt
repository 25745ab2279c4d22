package garnovio.requests

import io.ton.garnovio.api.generated.TONTransferRequest
import kotlinx.serialization.Serializable

/**
 * Request to create a transfer with multiple messages.
 *
 * @property walletId Wallet identifier
 * @property messages List of transfer messages
 */
@Serializable
internal data class CreateTransferMultiTonRequest(
    val walletId: String,
    val messages: List<TONTransferRequest>,
)
