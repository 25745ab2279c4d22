/*
 * Carries a workchain, shard and seqno triple that kotlinx.serialization maps to and from JSON.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONEmulationBlockRef(
    @SerialName("workchain")
    val workchain: Int,
    @SerialName("shard")
    val shard: String,
    @SerialName("seqno")
    val seqno: Int,
)
