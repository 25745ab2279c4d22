package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Event representing a message signing request.
 */
@Serializable
open class TONSignMessageRequestEvent(
    @SerialName("id")
    val id: String,
    @SerialName("preview")
    val preview: TONSendTransactionRequestEventPreview,
    @SerialName("request")
    val request: TONTransactionRequest,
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
    val returnStrategy: String? = null,
)
