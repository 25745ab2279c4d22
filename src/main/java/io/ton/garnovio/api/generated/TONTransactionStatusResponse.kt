/*
 * Serializable transaction status with message counts; status uses a contextual serializer, which
 * the serializers module must register or (de)serialization fails.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class TONTransactionStatusResponse(
    @Contextual
    val status: TONTransactionStatus,
    val totalMessages: Int,
    val pendingMessages: Int,
    val onchainMessages: Int,
)
