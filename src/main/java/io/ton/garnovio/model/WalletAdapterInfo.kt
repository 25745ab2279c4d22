/*
 * Immutable value pairing an adapter identifier with its user-friendly address and network.
 */
package io.ton.garnovio.model

import io.ton.garnovio.api.generated.TONNetwork

data class WalletAdapterInfo(
    val adapterId: String,
    val address: TONUserFriendlyAddress,
    val network: TONNetwork
)
