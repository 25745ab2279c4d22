/*
 * Runs the SDK's streaming path under Robolectric. An app-supplied provider is registered, and
 * subscriptions are opened by type and address. Updates pushed into the provider's channels, or
 * raised as engine events, must reach the subscriber's callback as StreamingEvent values carrying
 * the subscription id. Teardown is checked too: unsubscribing, removing the provider and
 * destroying the SDK must cancel each subscription's job and make the provider's disconnect run.
 * Each test initializes a fresh SDK through start, and tearDown clears
 * WebViewGarnoVioEngine.engines.
 */
package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.generated.TONBalanceUpdate
import io.ton.garnovio.api.generated.TONJettonUpdate
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONStreamingUpdate
import io.ton.garnovio.api.generated.TONStreamingUpdateStatus
import io.ton.garnovio.api.generated.TONTransactionsUpdate
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.core.streaming.StreamingEvent
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONTokenAmount
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.storage.TONGarnoVioStorageType
import io.ton.garnovio.streaming.ITONStreamingProvider
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.JsEngineStandIn
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class StreamingTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Workchain 0 with a 32-byte hash whose every byte is 7. It is both the subscribed address and
     * the address inside every update, so whole events can be compared with equals.
     */
    private val address = TONUserFriendlyAddress.format(0, ByteArray(32) { 7 })
    /**
     * A confirmed balance update shared by two tests. After the round trip it is compared whole,
     * so every field must come back unchanged.
     */
    private val balance = TONBalanceUpdate(TONStreamingUpdateStatus.confirmed, address, "1500000000", "1.5")

    /** An app's provider whose flows emit what the test sends. */
    private class AppProvider : ITONStreamingProvider {
        // Unlimited channels let a test send without suspending, even before the SDK has started
        // collecting. Each watch flow comes from receiveAsFlow, so each sent update goes to
        // exactly one collector.
        val balances = Channel<TONBalanceUpdate>(Channel.UNLIMITED)
        val transactions = Channel<TONTransactionsUpdate>(Channel.UNLIMITED)
        val jettons = Channel<TONJettonUpdate>(Channel.UNLIMITED)
        val connection = Channel<Boolean>(Channel.UNLIMITED)
        // Holds one label for every watch call, so a test can check which types and addresses the
        // SDK asked for. It is a concurrent queue, so calls from any thread are recorded.
        val watched = ConcurrentLinkedQueue<String>()
        // Counts connect calls. The first test expects one for four concurrent subscriptions. The
        // second test expects two, because a disconnect happens between its two subscriptions.
        val connects = AtomicInteger()
        // This is a channel rather than a counter, so a test can suspend on receive until the
        // SDK's disconnect has actually run.
        val disconnects = Channel<Unit>(Channel.UNLIMITED)

        // The label is added when the flow is created, at the watch call, not when the SDK starts
        // collecting it.
        private fun <T> Channel<T>.watch(name: String): Flow<T> = receiveAsFlow().also { watched.add(name) }

        override fun watchBalance(address: String) = balances.watch("balance $address")
        override fun watchTransactions(address: String) = transactions.watch("transactions $address")
        override fun watchJettons(address: String) = jettons.watch("jettons $address")
        override fun watchConnectionStatus() = connection.watch("connection")
        override suspend fun connect() {
            connects.incrementAndGet()
        }
        override suspend fun disconnect() {
            disconnects.send(Unit)
        }
    }

    /**
     * Every test begins here, with Memory storage and a network built from "-3".
     */
    private fun start() = onSdk {
        TONGarnoVio.initialize(context, TONGarnoVioConfiguration(TONNetwork("-3"), TONGarnoVioStorageType.Memory))
    }

    /**
     * Clears the static engine registry so that no engine from this test stays registered for the
     * next one.
     */
    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    @Test
    fun aWatchOfEachTypeForwardsTheProvidersUpdatesToTheSubscriber() {
        val sdk = start()
        val provider = AppProvider()
        val events = Channel<StreamingEvent>(Channel.UNLIMITED)
        val other = TONUserFriendlyAddress.format(0, ByteArray(32) { 9 })
        // A pending transactions update with no transactions, plus a finalized jetton update
        // below. Together with the confirmed balance, they carry three different statuses through
        // the path.
        val transactions = TONTransactionsUpdate(TONStreamingUpdateStatus.pending, address, emptyList(), TONHex("ab12"))
        val jettons = TONJettonUpdate(TONStreamingUpdateStatus.finalized, address, other, other, "42", "0.042", 3)
        onSdk {
            sdk.registerStreamingProvider(provider)
            // Subscribes once per type to the same address and keeps each returned id. Each
            // forwarded event can then be matched to the subscription that should receive it.
            val ids = listOf("balance", "transactions", "jettons", "connection")
                .associateWith { sdk.subscribeStreaming(it, address.value) { event -> events.send(event) } }
            // Every send is followed by a receive before the next send. The expected order
            // therefore does not depend on how the SDK interleaves its four watch coroutines.
            provider.balances.send(balance)
            assertEquals(StreamingEvent.BalanceUpdate(ids.getValue("balance"), balance), events.receive())
            provider.transactions.send(transactions)
            assertEquals(StreamingEvent.TransactionsUpdate(ids.getValue("transactions"), transactions), events.receive())
            provider.jettons.send(jettons)
            assertEquals(StreamingEvent.JettonsUpdate(ids.getValue("jettons"), jettons), events.receive())
            // The connection watch takes no address: its label is just "connection", even though
            // the subscription was given one.
            provider.connection.send(false)
            assertEquals(StreamingEvent.ConnectionChange(ids.getValue("connection"), false), events.receive())
        }
        val a = address.value
        assertEquals(setOf("balance $a", "transactions $a", "jettons $a", "connection"), provider.watched.toSet())
        assertEquals(1, provider.connects.get())
    }

    @Test
    fun unwatchAndDisposeStopTheJobAndDisconnectTheProvider() {
        val sdk = start()
        val provider = AppProvider()
        // The manager is read directly so the test can reach each subscription's job and the
        // providers map.
        val manager = sdk.engine!!.bridgeContext.streamingManager
        onSdk {
            val providerId = sdk.registerStreamingProvider(provider)
            val watch = sdk.subscribeStreaming("balance", address.value) {}
            // The job is read while the subscription is still in the map, before unsubscribing.
            val job = manager.subscriptions.getValue(watch).job
            sdk.unsubscribeStreaming(watch)
            assertTrue(job.isCancelled)
            // Suspends until the provider's disconnect has run. Dropping the only subscription
            // disconnects the provider, although the provider is still registered.
            provider.disconnects.receive()

            // A second subscription on the same provider connects it again, which is why two
            // connects are expected at the end. It also shows that removing the provider cancels a
            // live subscription.
            val jettons = manager.subscriptions.getValue(sdk.subscribeStreaming("jettons", address.value) {}).job
            sdk.removeStreamingProvider(providerId)
            assertTrue(jettons.isCancelled)
            provider.disconnects.receive()
            // Removing the provider leaves neither its subscriptions nor its map entry behind.
            assertTrue(manager.subscriptions.isEmpty())
            assertFalse(manager.providers.containsKey(providerId))
        }
        assertEquals(2, provider.connects.get())
    }

    @Test
    fun anEngineStreamingUpdateReachesTheSubscriberUntilDestroyWhichEndsTheProvidersWatch() {
        val sdk = start()
        // The engine is kept in a local variable so its streaming state can still be checked after
        // destroy.
        val engine = sdk.engine!!
        val events = Channel<StreamingEvent>(Channel.UNLIMITED)
        val update = TONStreamingUpdate.Balance(balance)
        val provider = AppProvider()
        onSdk {
            sdk.registerStreamingProvider(provider)
            val id = sdk.subscribeStreaming("balance", address.value) { events.send(it) }
            // The provider-backed job of this subscription, kept so the test can show that destroy
            // cancels it.
            val watch = engine.bridgeContext.streamingManager.subscriptions.getValue(id).job
            // Raises a streamingUpdate event from the JS engine, addressed by subscription id and
            // with updateType "other". The decoded update comes back as the generic
            // StreamingEvent.Update, not as a BalanceUpdate.
            JsEngineStandIn.current!!.event(
                "streamingUpdate",
                buildJsonObject {
                    put("subscriptionId", id)
                    put("updateType", "other")
                    put("update", Json.encodeToJsonElement(TONStreamingUpdate.serializer(), update))
                },
            )
            assertEquals(StreamingEvent.Update(id, update), events.receive())
            // destroy must cancel the provider watch and run the provider's disconnect. Afterwards
            // the engine's subscription and job maps must both be empty.
            sdk.destroy()
            assertTrue(watch.isCancelled)
            provider.disconnects.receive()
        }
        assertTrue(engine.streaming.subscriptions.isEmpty())
        assertTrue(engine.streaming.jobs.isEmpty())
    }

    @Test
    fun aFunctionPassedByReferenceIsCalledWithItsArguments() {
        val sdk = start()
        val result = onSdk {
            // Registers a lambda that doubles an amount by shifting its nano units left one bit.
            // The returned refId names this lambda in the callByReference request below.
            val refId = sdk.registerFunction { amount: TONTokenAmount -> TONTokenAmount(amount.nanoUnits.shiftLeft(1)) }
            JsEngineStandIn.current!!.request(
                "callByReference",
                buildJsonObject {
                    put("refId", refId)
                    // Arguments travel as JSON. "21" is decoded into a TONTokenAmount, doubled to
                    // 42, and the result comes back as the string "42".
                    put("args", JsonArray(listOf(JsonPrimitive("21"))))
                },
            )
        }
        assertEquals(JsonPrimitive("42"), result)
    }
}
