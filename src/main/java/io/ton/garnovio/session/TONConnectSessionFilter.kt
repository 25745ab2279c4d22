/*
 * The filter that selects TON Connect sessions for listing or removal: each criterion it sets must
 * equal the session's, and an empty filter matches every session. The engine sends it as JSON text.
 */
package io.ton.garnovio.session

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Selects sessions: each non-null field must equal the session's; an empty filter matches all.
 */
@Serializable
data class TONConnectSessionFilter(
    val walletId: String? = null,
    val domain: String? = null,
    val isJsBridge: Boolean? = null,
) {
    /** Whether [session] passes every criterion this filter sets. */
    fun matches(session: TONConnectSession): Boolean =
        (walletId == null || walletId == session.walletId) &&
            (domain == null || domain == session.domain) &&
            (isJsBridge == null || isJsBridge == (session.isJsBridge ?: false))

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** Reads a filter from the engine's JSON text; null or blank text gives the empty filter. */
        fun fromJson(text: String?): TONConnectSessionFilter =
            if (text.isNullOrBlank()) TONConnectSessionFilter() else json.decodeFromString(serializer(), text)
    }
}
