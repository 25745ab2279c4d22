/*
 * Pairs a streaming update's watch type with its status, serialized under the keys "type" and
 * "status".
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are contextual, so decoding needs serializers for their types registered in the
 * serializers module.
 */
@Serializable
data class TONStreamingBaseUpdate(
    @SerialName("type")
    @Contextual
    val type: TONStreamingWatchType,
    @SerialName("status")
    @Contextual
    val status: TONStreamingUpdateStatus,
)
