package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview information for a disconnection event.
 */
@Serializable
data class TONDisconnectionEventPreview(
    @SerialName("reason")
    val reason: String? = null,
    @SerialName("dAppInfo")
    val dAppInfo: TONDAppInfo? = null
)
