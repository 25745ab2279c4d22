/*
 * Serializable request payload that names a single adapter by its adapterId.
 */
package io.ton.garnovio.bridge.dispatch

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class AdapterByIdRequest(
    val adapterId: String,
)
