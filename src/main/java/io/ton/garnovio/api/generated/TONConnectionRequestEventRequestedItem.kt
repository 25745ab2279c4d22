package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One item of a TON Connect connect request.
 * @property name Item name: "ton_addr" or "ton_proof".
 * @property payload The proof payload, for "ton_proof" only.
 */
@Serializable
data class TONConnectionRequestEventRequestedItem(
    @SerialName("name")
    val name: String,
    @SerialName("payload")
    val payload: String? = null,
)
