/*
 * Sealed hierarchy of the events a subscription delivers, so a `when` over them can be exhaustive;
 * every variant except ConnectionChange wraps one typed update payload.
 */
package io.ton.garnovio.core.streaming

import io.ton.garnovio.api.generated.TONBalanceUpdate
import io.ton.garnovio.api.generated.TONJettonUpdate
import io.ton.garnovio.api.generated.TONStreamingUpdate
import io.ton.garnovio.api.generated.TONTransactionsUpdate

/**
 * Streaming event dispatched for a subscription.
 */
public sealed class StreamingEvent {
    /**
     * Every variant carries its subscription's id, so a consumer can route any event before
     * checking its type.
     */
    public abstract val subscriptionId: String

    public data class BalanceUpdate(
        override val subscriptionId: String,
        val update: TONBalanceUpdate,
    ) : StreamingEvent()

    public data class JettonsUpdate(
        override val subscriptionId: String,
        val update: TONJettonUpdate,
    ) : StreamingEvent()

    public data class TransactionsUpdate(
        override val subscriptionId: String,
        val update: TONTransactionsUpdate,
    ) : StreamingEvent()

    public data class ConnectionChange(
        override val subscriptionId: String,
        val connected: Boolean,
    ) : StreamingEvent()

    /**
     * Carries the general TONStreamingUpdate rather than one of the specific balance, jetton or
     * transaction update types.
     */
    public data class Update(
        override val subscriptionId: String,
        val update: TONStreamingUpdate,
    ) : StreamingEvent()
}
