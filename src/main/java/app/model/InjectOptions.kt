/*
 * Serializable options for the injected bridge script, carrying the browser flag with device and
 * wallet details.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Options handed to the injected TonConnect bridge script.
 */
@Serializable
@SerialName("io.ton.garnovio.browser.TonConnectInjector.InjectOptions")
data class InjectOptions
constructor(
    val isWalletBrowser: Boolean,
    val deviceInfo: DeviceInfo,
    val walletInfo: WalletInfo,
) {
    // Shorthand that always sets isWalletBrowser to true.
    constructor(deviceInfo: DeviceInfo, walletInfo: WalletInfo) : this(true, deviceInfo, walletInfo)
}
