package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transaction identifier (logical time and hash).
 */
@Serializable
data class TONTransactionId(
    /** Logical time of the transaction */
    @SerialName("lt")
    val lt: String,
    /** Transaction hash */
    @SerialName("hash")
    @Contextual
    val hash: TONHex,
)
