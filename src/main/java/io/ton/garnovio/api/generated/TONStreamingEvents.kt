package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Responses grouped by event type
 */
@Serializable
data class TONStreamingEvents(
    @SerialName("streaming:balance-update")
    val streamingBalanceUpdate: TONBalanceUpdate,

    @SerialName("streaming:transactions")
    val streamingTransactions: TONTransactionsUpdate,

    @SerialName("streaming:jettons-update")
    val streamingJettonsUpdate: TONJettonUpdate,
)
