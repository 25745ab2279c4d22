package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

/**
 * Request to subscribe to provider events.
 */
@Serializable
public data class KotlinProviderWatchRequest(
    val providerId: String,
    val subscriptionId: String,
    val type: String,
    val address: String? = null,
)
