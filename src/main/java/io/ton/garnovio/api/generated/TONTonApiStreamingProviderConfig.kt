package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for the TonAPI streaming provider.
 */
@Serializable
data class TONTonApiStreamingProviderConfig(
    /** Target network for API connection */
    @SerialName("network")
    val network: TONNetwork,
    /** Optional custom TonAPI endpoint URL */
    @SerialName("endpoint")
    val endpoint: String? = null,
    /** Optional TonAPI key */
    @SerialName("apiKey")
    val apiKey: String? = null,
)
