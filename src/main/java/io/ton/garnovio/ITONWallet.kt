/*
 * A wallet known to the engine, as the app hands it to a connection approval: the engine's wallet
 * id and the wallet's user-friendly address.
 */
package io.ton.garnovio

import io.ton.garnovio.model.TONUserFriendlyAddress

/** A wallet added to the SDK. */
interface ITONWallet {
    /** The engine's id of this wallet. */
    val id: String

    /** The wallet's address. */
    val address: TONUserFriendlyAddress
}
