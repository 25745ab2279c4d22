/*
 * Models one masterchain block reference as a serializable record whose JSON keys match the
 * property names.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both hashes are contextual, so decoding needs a TONHex serializer registered in the format's
 * serializers module.
 */
@Serializable
data class TONMasterchainInfo(
    @SerialName("seqno")
    val seqno: Int,
    @SerialName("shard")
    val shard: String,
    @SerialName("workchain")
    val workchain: Int,
    @SerialName("fileHash")
    @Contextual
    val fileHash: TONHex,
    @SerialName("rootHash")
    @Contextual
    val rootHash: TONHex,
)
