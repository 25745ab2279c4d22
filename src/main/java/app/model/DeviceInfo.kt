/*
 * Serializable description of the wallet's device handed to the injected bridge script, in the
 * TON Connect deviceInfo form: platform, app name and version, the highest protocol version and
 * the supported features (plain names or objects such as {"name":"SendTransaction",...}).
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Device information for injection.
 */
@Serializable
@SerialName("io.ton.garnovio.browser.TonConnectInjector.DeviceInfo")
data class DeviceInfo(
    val platform: String,
    val appName: String,
    val appVersion: String,
    val maxProtocolVersion: Int,
    val features: List<JsonElement>,
)
