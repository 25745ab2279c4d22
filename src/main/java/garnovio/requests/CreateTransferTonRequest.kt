/*
 * Describes a transfer request with a required walletId, recipientAddress and transferAmount, all
 * held as strings, plus comment, body and stateInit, which are optional and default to null.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.CreateTransferTonRequest")
data class CreateTransferTonRequest(
    val walletId: String,
    val recipientAddress: String,
    val transferAmount: String,
    val comment: String? = null,
    val body: String? = null,
    val stateInit: String? = null,
)
