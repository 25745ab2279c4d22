/*
 * Keeps the registered streaming providers and the live subscription jobs started on them, both
 * keyed by string ids in concurrent maps. watch looks up a provider, launches a coroutine on an IO
 * scope that collects the requested flow into a forwarder, and records the job under the
 * subscription id. The forwarders read rpcClient and json back from this manager to send each
 * update. unregisterProvider drops the provider, disconnects it asynchronously and cancels every
 * subscription that points at it.
 */
package app.streaming

import android.util.Log
import app.engine2.BridgeClient
import io.ton.garnovio.streaming.ITONStreamingProvider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** Manages Kotlin-side streaming provider registrations and their subscriptions. */
class StreamingProviderManager(
    val rpcClient: BridgeClient,
    val json: Json,
) {
    /**
     * SupervisorJob keeps one failing subscription from cancelling the scope and its other
     * subscriptions.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal val providers = ConcurrentHashMap<String, ITONStreamingProvider>()
    internal val subscriptions = ConcurrentHashMap<String, SubscriptionEntry>()

    /** Keep [provider] under [providerId], the id the engine names it by in its requests. */
    fun registerProvider(providerId: String, provider: ITONStreamingProvider) {
        providers[providerId] = provider
    }

    /** Remove the provider with [providerId] and cancel all of its subscriptions. */
    fun unregisterProvider(providerId: String) {
        providers.remove(providerId)?.let { provider -> scope.launch { provider.disconnectProvider(providerId) } }

        val keysToRemove = subscriptions.filterValues { it.providerId == providerId }.keys.toList()
        keysToRemove.forEach { key -> subscriptions.remove(key)?.job?.cancel() }
    }

    /**
     * Start watching [type] on the provider with [providerId], forwarding every update
     * over the bridge under [subscriptionId]. A previous subscription with the same id is cancelled.
     */
    fun watch(
        providerId: String,
        subscriptionId: String,
        type: String,
        address: String?,
    ) {
        val provider = providers[providerId] ?: run {
            Log.w("KotlinStreamingProviderManager", "kotlinProviderWatch: no provider for id=$providerId")
            return
        }

        val job = scope.launch {
            when (type) {
                "watchBalance" -> provider.watchBalance(address ?: "")
                    .collect(BalanceUpdateCollector(this@StreamingProviderManager, subscriptionId))
                "watchTransactions" -> provider.watchTransactions(address ?: "")
                    .collect(TransactionsUpdateCollector(this@StreamingProviderManager, subscriptionId))
                "watchJettons" -> provider.watchJettons(address ?: "")
                    .collect(JettonUpdateForwarder(this@StreamingProviderManager, subscriptionId))
                "watchConnectionStatus" -> provider.watchConnectionStatus()
                    .collect(BoolForwarder(this@StreamingProviderManager, subscriptionId))
                else -> {
                }
            }
        }

        // put returns the entry it replaced, so a second watch with the same id cancels the older
        // job after the new one has started.
        subscriptions.put(subscriptionId, SubscriptionEntry(providerId, job))?.job?.cancel()
    }
}
