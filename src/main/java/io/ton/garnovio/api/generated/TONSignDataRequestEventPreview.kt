package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview of a sign-data request event: the data preview and optional dApp info.
 */
@Serializable
public data class TONSignDataRequestEventPreview(
    @SerialName("data")
    val data: TONSignDataPreview,
    @SerialName("dAppInfo")
    val dAppInfo: TONDAppInfo? = null
)
