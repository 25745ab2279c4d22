/*
 * Serializable reply carrying a wallet id and its nested WalletInfoBridge, both nullable with null
 * defaults.
 */
package app.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.responses.AddWalletResponse")
data class AddWalletResponse(val walletId: String? = null, val wallet: WalletInfoBridge? = null) {
    companion object
}
