/*
 * Holds the result of sending a transaction: the boc and normalized boc as Base64 and the
 * normalized hash as hex, whose serializers must be supplied contextually at runtime.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONSendTransactionResponse(
    @SerialName("boc") @Contextual val boc: TONBase64,
    @SerialName("normalizedBoc") @Contextual val normalizedBoc: TONBase64,
    @SerialName("normalizedHash") @Contextual val normalizedHash: TONHex,
)
