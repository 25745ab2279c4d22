package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for the TonCenter streaming provider.
 */
@Serializable
data class TONTonCenterStreamingProviderConfig(
    /** Target network for API connection */
    @SerialName("network")
    val network: TONNetwork,
    /** Optional custom TonCenter endpoint URL */
    @SerialName("endpoint")
    val endpoint: String? = null,
    /** Optional TonCenter API key */
    @SerialName("apiKey")
    val apiKey: String? = null,
)
