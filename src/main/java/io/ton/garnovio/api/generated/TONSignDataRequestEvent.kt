/*
 * Describes a sign-data request event as a kotlinx.serialization model, with each property bound
 * to a fixed JSON key through its SerialName. Decoding needs only id, payload and preview, and the
 * remaining properties fall back to null. walletAddress is converted by
 * TONUserFriendlyAddressSerializer rather than as a plain string.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON object missing id, payload or preview fails to decode with a MissingFieldException. Being
 * a plain class rather than a data class, it has no generated equals or copy.
 */
@Serializable
public class TONSignDataRequestEvent(
    @SerialName("id")
    public val id: String,
    @SerialName("payload")
    public val payload: TONSignDataPayload,
    @SerialName("preview")
    public val preview: TONSignDataRequestEventPreview,
    @SerialName("from")
    public val from: String? = null,
    @SerialName("walletAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    public val walletAddress: TONUserFriendlyAddress? = null,
    @SerialName("walletId")
    public val walletId: String? = null,
    @SerialName("domain")
    public val domain: String? = null,
    @SerialName("isJsBridge")
    public val isJsBridge: Boolean? = null,
    @SerialName("tabId")
    public val tabId: String? = null,
    @SerialName("sessionId")
    public val sessionId: String? = null,
    @SerialName("isLocal")
    public val isLocal: Boolean? = null,
    @SerialName("messageId")
    public val messageId: String? = null,
    @SerialName("traceId")
    public val traceId: String? = null,
    @SerialName("dAppInfo")
    public val dAppInfo: TONDAppInfo? = null,
    @SerialName("returnStrategy")
    public val returnStrategy: String? = null,
)
