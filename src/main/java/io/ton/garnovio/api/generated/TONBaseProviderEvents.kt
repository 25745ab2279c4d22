/*
 * Describes the two provider events, keyed "provider:registered" and "provider:default-changed",
 * each carrying a TONBaseProviderUpdate; decoding fails if either key is absent.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONBaseProviderEvents(
    /**
     * Type: TONBaseProviderUpdate
     */
    @SerialName("provider:registered")
    val providerRegistered: TONBaseProviderUpdate,
    /**
     * Type: TONBaseProviderUpdate
     */
    @SerialName("provider:default-changed")
    val providerDefaultChanged: TONBaseProviderUpdate
)
