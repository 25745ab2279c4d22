package io.ton.garnovio.api.generated

import kotlinx.serialization.Serializable

/**
 * Connection approval details extracted from the connection request event.
 * Use [permissions] to display requested capabilities and [dAppInfo] to show dApp metadata.
 */
@Serializable
data class TONConnectionRequestEventPreview(
    val permissions: List<TONConnectionRequestEventPreviewPermission>,
    val dAppInfo: TONDAppInfo? = null,
    val manifestFetchErrorCode: Int? = null,
)
