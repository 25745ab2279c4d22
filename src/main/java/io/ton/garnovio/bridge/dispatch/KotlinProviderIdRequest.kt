package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

/**
 * Request payload for an operation that needs only a provider id.
 */
@Serializable
public data class KotlinProviderIdRequest(
    val providerId: String,
)
