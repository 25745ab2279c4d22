package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Connection request event data.
 */
@Serializable
data class TONConnectionRequestEvent(
    @SerialName("id") val id: String,
    @SerialName("requestedItems") val requestedItems: List<TONConnectionRequestEventRequestedItem>,
    @SerialName("preview") val preview: TONConnectionRequestEventPreview,
    @SerialName("from") var from: String? = null,
    @SerialName("walletAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val walletAddress: TONUserFriendlyAddress? = null,
    @SerialName("walletId") val walletId: String? = null,
    @SerialName("domain") val domain: String? = null,
    @SerialName("isJsBridge") val isJsBridge: Boolean? = null,
    @SerialName("tabId") val tabId: String? = null,
    @SerialName("sessionId") val sessionId: String? = null,
    @SerialName("isLocal") val isLocal: Boolean? = null,
    @SerialName("messageId") val messageId: String? = null,
    @SerialName("traceId") val traceId: String? = null,
    @SerialName("dAppInfo") val dAppInfo: TONDAppInfo? = null,
    @SerialName("returnStrategy") val returnStrategy: String? = null,
    @SerialName("embeddedRequest") val embeddedRequest: TONEmbeddedRequest? = null,
)
