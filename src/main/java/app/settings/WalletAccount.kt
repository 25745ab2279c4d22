/*
 * Serializable record of one wallet account. The address uses its own serializer, publicKey and
 * version default to null, and the serial name is fixed apart from this package.
 */
package app.settings

import io.ton.garnovio.ITONWallet
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.model.WalletAccount")
data class WalletAccount(
    val walletId: String,
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    override val address: TONUserFriendlyAddress,
    val network: TONNetwork,
    val publicKey: String? = null,
    val version: String? = null,
) : ITONWallet {
    override val id: String get() = walletId
}
