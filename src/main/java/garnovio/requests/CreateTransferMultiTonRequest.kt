package garnovio.requests

import io.ton.garnovio.api.generated.TONTransferRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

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
) {
    companion object {
        /** Element serializers by index (walletId, messages), built on first use. */
        internal val lazySerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer() },
            lazy { ListSerializer(TONTransferRequest.serializer()) },
        )
    }
}
