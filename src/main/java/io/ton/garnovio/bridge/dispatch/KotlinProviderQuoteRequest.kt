package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

/**
 * Request payload for a quote operation scoped to a provider id plus an opaque params
 * string.
 */
@Serializable
public data class KotlinProviderQuoteRequest(
    val providerId: String,
    /** Provider-specific request, passed on as a string. */
    val params: String,
)
