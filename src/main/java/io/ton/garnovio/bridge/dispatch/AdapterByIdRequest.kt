/*
 * Serializable request payload that names a single adapter by its adapterId.
 */
package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

@Serializable
@KeepMembers
internal data class AdapterByIdRequest(
    val adapterId: String,
)
