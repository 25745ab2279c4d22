/*
 * Serializable request that pairs a wallet id with a domain to resolve through DNS.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientResolveDnsWalletRequest")
data class ResolveDnsWalletRequest(val walletId: String, val domain: String)

typealias WalletClientResolveDnsWalletRequest = ResolveDnsWalletRequest
