/*
 * Serializable request for several addresses under one wallet, with its serial name fixed by
 * annotation rather than by package.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientAccountStatesRequest")
data class WalletClientAccountStatesRequest(
    val walletId: String,
    val addresses: List<String>,
)
