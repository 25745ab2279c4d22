package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

/**
 * Request to unsubscribe from provider events.
 */
@Serializable
public data class KotlinProviderUnwatchRequest(
    val subscriptionId: String,
)
