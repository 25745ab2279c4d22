/*
 * An app's streaming provider: the engine watches balances, transactions, jettons and the
 * connection status through it, and connects or disconnects it.
 */
package io.ton.garnovio.streaming

import io.ton.garnovio.api.generated.TONBalanceUpdate
import io.ton.garnovio.api.generated.TONJettonUpdate
import io.ton.garnovio.api.generated.TONTransactionsUpdate
import kotlinx.coroutines.flow.Flow

/** Streaming provider implemented by the app and registered with the SDK. */
interface ITONStreamingProvider {
    /** Balance updates of the wallet at [address]. */
    fun watchBalance(address: String): Flow<TONBalanceUpdate>

    /** Transactions of the wallet at [address]. */
    fun watchTransactions(address: String): Flow<TONTransactionsUpdate>

    /** Jetton updates of the wallet at [address]. */
    fun watchJettons(address: String): Flow<TONJettonUpdate>

    /** Emits true while the provider is connected to its source, false otherwise. */
    fun watchConnectionStatus(): Flow<Boolean>

    suspend fun connect()

    suspend fun disconnect()
}
