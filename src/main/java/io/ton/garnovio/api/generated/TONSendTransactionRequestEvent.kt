package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transaction request event
 */
@Serializable
public class TONSendTransactionRequestEvent(
    /** Event ID */
    @SerialName("id")
    public val id: String,
    @SerialName("preview")
    public val preview: TONSendTransactionRequestEventPreview,
    @SerialName("request")
    public val request: TONTransactionRequest,
    /** Sender address */
    @SerialName("from")
    public val from: String? = null,
    @SerialName("walletAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val walletAddress: TONUserFriendlyAddress? = null,
    @SerialName("walletId")
    public val walletId: String? = null,
    /** DApp domain */
    @SerialName("domain")
    public val domain: String? = null,
    /** Event came from JS bridge */
    @SerialName("isJsBridge")
    public val isJsBridge: Boolean? = null,
    @SerialName("tabId")
    public val tabId: String? = null,
    /** Session ID */
    @SerialName("sessionId")
    public val sessionId: String? = null,
    /** Request came from local runtime */
    @SerialName("isLocal")
    public val isLocal: Boolean? = null,
    @SerialName("messageId")
    public val messageId: String? = null,
    /** Trace identifier */
    @SerialName("traceId")
    public val traceId: String? = null,
    @SerialName("dAppInfo")
    public val dAppInfo: TONDAppInfo? = null,
    /** Return strategy for the transaction response */
    @SerialName("returnStrategy")
    public val returnStrategy: String? = null,
)
