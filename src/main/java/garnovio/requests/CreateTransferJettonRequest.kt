/*
 * Describes a jetton transfer by wallet id, recipient, jetton address and amount, all strings,
 * with an optional comment that defaults to null.
 */
package garnovio.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.CreateTransferJettonRequest")
internal data class CreateTransferJettonRequest(
    val walletId: String,
    val recipientAddress: String,
    val jettonAddress: String,
    val transferAmount: String,
    val comment: String? = null,
)
