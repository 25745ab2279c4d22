/*
 * Serializable request to run a named get method at an address for a wallet; stack and seqno
 * default to null.
 */
package app.bridge

import io.ton.garnovio.api.generated.TONRawStackItem
import kotlinx.serialization.Serializable

@Serializable(with = RunGetMethodRequestSerializer::class)
internal data class WalletClientRunGetMethodRequest(
    val walletId: String,
    val address: String,
    val method: String,
    val stack: List<TONRawStackItem>? = null,
    val seqno: UInt? = null,
)
