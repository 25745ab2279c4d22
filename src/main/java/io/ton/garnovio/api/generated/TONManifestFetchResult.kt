/*
 * Carries a manifest fetch's outcome as serializable data: the raw JSON manifest, which may be
 * null, and an optional error code that defaults to null.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class TONManifestFetchResult(
    @Contextual
    val manifest: JsonElement?,
    @Contextual
    val manifestFetchErrorCode: TONConnectEventErrorCodes? = null,
)
