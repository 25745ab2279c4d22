/*
 * Holds a disconnection event as a kotlinx.serialization data class, with each property mapped to
 * a JSON key of the same name through SerialName. The walletAddress property is converted by
 * TONUserFriendlyAddressSerializer instead of being read as a plain string.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and preview must be present when decoding. Every other property has a null default, so a
 * missing key becomes null rather than causing a decoding error.
 */
@Serializable
data class TONDisconnectionEvent(
    @SerialName("id")
    val id: String,
    @SerialName("preview")
    val preview: TONDisconnectionEventPreview,
    @SerialName("from")
    val from: String? = null,
    @SerialName("walletAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val walletAddress: TONUserFriendlyAddress? = null,
    @SerialName("walletId")
    val walletId: String? = null,
    @SerialName("domain")
    val domain: String? = null,
    @SerialName("isJsBridge")
    val isJsBridge: Boolean? = null,
    @SerialName("tabId")
    val tabId: String? = null,
    @SerialName("sessionId")
    val sessionId: String? = null,
    @SerialName("isLocal")
    val isLocal: Boolean? = null,
    @SerialName("messageId")
    val messageId: String? = null,
    @SerialName("traceId")
    val traceId: String? = null,
    @SerialName("dAppInfo")
    val dAppInfo: TONDAppInfo? = null,
    @SerialName("returnStrategy")
    val returnStrategy: String? = null
)
