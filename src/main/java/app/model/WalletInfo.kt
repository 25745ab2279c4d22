/*
 * Serializable wallet description passed to the injected bridge script, naming the wallet, its
 * platforms, its bridge key and URL, and whether it is injected or embedded.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wallet information for injection
 */
@Serializable
@SerialName("io.ton.garnovio.browser.TonConnectInjector.WalletInfo")
data class WalletInfo
constructor(
    val name: String,
    val app_name: String,
    val about_url: String,
    val image: String,
    val platforms: List<String>,
    val jsBridgeKey: String,
    val injected: Boolean,
    val embedded: Boolean,
    val tondns: String? = null,
    val bridgeUrl: String,
) {
    // Convenience form that always sets injected and embedded to true, and requires tondns to be
    // passed explicitly even though the primary constructor defaults it to null.
    constructor(
        name: String,
        app_name: String,
        about_url: String,
        image: String,
        platforms: List<String>,
        jsBridgeKey: String,
        tondns: String?,
        bridgeUrl: String
    ) : this(name, app_name, about_url, image, platforms, jsBridgeKey, true, true, tondns, bridgeUrl)
}
