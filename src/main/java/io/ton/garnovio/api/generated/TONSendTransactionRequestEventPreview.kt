package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview of a send-transaction (or sign-message) request event: the emulated outcome of the
 * transaction and optional dApp info.
 */
@Serializable
public data class TONSendTransactionRequestEventPreview(
    @SerialName("data")
    val data: TONTransactionEmulatedPreview,
    @SerialName("dAppInfo")
    val dAppInfo: TONDAppInfo? = null,
)
