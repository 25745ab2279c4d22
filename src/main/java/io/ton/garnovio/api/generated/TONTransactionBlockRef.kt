/*
 * Models a transaction's block reference for kotlinx serialization, keyed by workchain, shard and
 * seqno.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONTransactionBlockRef(
    @SerialName("workchain")
    val workchain: Int,
    @SerialName("shard")
    val shard: String,
    @SerialName("seqno")
    val seqno: Int
)
