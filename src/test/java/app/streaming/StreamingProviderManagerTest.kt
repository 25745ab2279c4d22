/*
 * Checks two rules of StreamingProviderManager.watch. A second watch under an existing
 * subscription id cancels the first job and keeps the new one. A watch that names an unregistered
 * provider adds no subscription. NoClient answers every call with null, and Provider's flows
 * neither emit nor complete, so a watch job stays active until something cancels it.
 */
package app.streaming

import app.engine2.BridgeClient
import io.ton.garnovio.api.generated.TONBalanceUpdate
import io.ton.garnovio.api.generated.TONJettonUpdate
import io.ton.garnovio.api.generated.TONTransactionsUpdate
import io.ton.garnovio.streaming.ITONStreamingProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamingProviderManagerTest {
    private object NoClient : BridgeClient {
        override suspend fun call(method: String, params: Any?): JsonObject? = null
    }

    /** Flows that never end until their watch is cancelled. */
    private object Provider : ITONStreamingProvider {
        override fun watchBalance(address: String): Flow<TONBalanceUpdate> = MutableSharedFlow()
        override fun watchTransactions(address: String): Flow<TONTransactionsUpdate> = MutableSharedFlow()
        override fun watchJettons(address: String): Flow<TONJettonUpdate> = MutableSharedFlow()
        override fun watchConnectionStatus(): Flow<Boolean> = MutableSharedFlow()
        override suspend fun connect() {}
        override suspend fun disconnect() {}
    }

    @Test
    fun aSecondWatchWithTheSameIdCancelsTheFirstAndAnUnknownProviderIsSkipped() {
        val manager = StreamingProviderManager(NoClient, Json)
        manager.registerProvider("p", Provider)
        manager.watch("p", "s", "watchBalance", "A")
        // subscriptions is keyed by subscription id, and getValue throws if "s" was not recorded.
        val first = manager.subscriptions.getValue("s").job
        // Same id "s" with another address, so this must replace the entry rather than add one.
        manager.watch("p", "s", "watchBalance", "B")
        val second = manager.subscriptions.getValue("s").job
        assertTrue(first.isCancelled)
        assertTrue(second.isActive)

        // No provider is registered as "missing", so the call records nothing for "t" and does not
        // throw.
        manager.watch("missing", "t", "watchJettons", "A")
        assertNull(manager.subscriptions["t"])
    }
}
