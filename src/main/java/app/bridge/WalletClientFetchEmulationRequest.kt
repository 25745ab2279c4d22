/*
 * Serializable emulation request for a wallet's messageBoc string, and decoding falls back to
 * false when ignoreSignature is missing.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientFetchEmulationRequest")
data class WalletClientFetchEmulationRequest(val walletId: String, val messageBoc: String, val ignoreSignature: Boolean = false)
