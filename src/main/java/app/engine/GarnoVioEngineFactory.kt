/*
 * Builds GarnoVio engines and keeps one live engine per network in a cache shared through the
 * engine's companion. getOrCreateEngine first reads the cache without locking, returning a live
 * engine or evicting a destroyed one. Otherwise it takes the shared lock, checks the cache again,
 * builds storage through createStorage, constructs the engine and caches it before releasing the
 * lock. createStorage maps each configured storage type to its bridge adapter, giving the
 * encrypted adapter the application context rather than the caller's context.
 */
package app.engine

import android.content.Context
import app.bridge.storage.MemoryBridgeStorageAdapter
import app.bridge.storage.RawBridgeStorage
import app.bridge.storage.SecureBridgeStorageAdapter
import app.bridge.storage.SecureStorage
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.listener.TONBridgeEventsHandler
import io.ton.garnovio.storage.TONGarnoVioStorageType
import kotlinx.coroutines.sync.withLock

internal class GarnoVioEngineFactory {
    /**
     * Get or create a shared engine for the given network.
     * Engines are cached by network to avoid reinitializing GarnoVio for each request.
     *
     * @param context Android context
     * @param config SDK configuration
     * @param walletId Optional wallet identifier passed on to the engine
     * @return Initialized WebView GarnoVio engine
     */
    suspend fun getOrCreateEngine(
        context: Context,
        config: TONGarnoVioConfiguration,
        walletId: String?,
    ): WebViewGarnoVioEngine {
        // No events handler is supplied here; the registration step below only runs for a non-null one
        val handler: TONBridgeEventsHandler? = null
        // The network is the only cache key, so configurations that share a network get the same
        // engine. This holds even when their storage type, session manager, API clients or
        // walletId differ, because those settings are only read when a new engine is built.
        val network = config.network

        // Check cache first (fast path without lock)
        WebViewGarnoVioEngine.engines[network]?.let { existingEngine ->
            if (!existingEngine.isDestroyed()) {
                return existingEngine
            }
            // Destroyed engine stuck in cache — remove and fall through to create a new one
            WebViewGarnoVioEngine.engines.remove(network, existingEngine)
        }

        // Acquire lock only when we need to potentially create a new engine
        val engine =
            WebViewGarnoVioEngine.lock.withLock {
                // Double-check: another coroutine might have created it while we waited for the lock
                val cachedEngine = WebViewGarnoVioEngine.engines[network]
                if (cachedEngine != null && !cachedEngine.isDestroyed()) {
                    return@withLock cachedEngine
                }

                // Remove destroyed engine if present so the new engine can replace it safely
                if (cachedEngine != null) {
                    WebViewGarnoVioEngine.engines.remove(network)
                }

                // Storage is created only on a cache miss inside the lock, so a cache hit never
                // builds a new adapter.
                val storage = createStorage(context, config.storageType)

                val newEngine =
                    WebViewGarnoVioEngine(
                        context = context,
                        eventsHandler = handler,
                        storage = storage,
                        sessionManager = config.sessionManager,
                        apiClients = config.apiClients,
                        walletId = walletId,
                    )
                // The engine gets its configuration before it is shared.
                newEngine.initialize(config)
                // The engine is stored while the lock is still held. A coroutine waiting on the
                // lock therefore finds it in the re-check instead of building a second engine for
                // the same network.
                WebViewGarnoVioEngine.engines[network] = newEngine

                newEngine
            }

        // With no handler to register, the engine is returned as it is, whether it came from the
        // cache or was just built.
        if (handler == null) {
            return engine
        }
        // Register the handler with the engine unless its event router already knows it
        if (!engine.eventRouter.containsHandler(handler)) {
            engine.addEventsHandler(handler)
        }
        return engine
    }

    /**
     * Create a storage adapter for the given [TONGarnoVioStorageType].
     *
     * @param context Android context (needed for [TONGarnoVioStorageType.Encrypted])
     * @param storageType The storage backend choice from configuration
     * @return A [SecureStorage] adapter ready for bridge injection
     */
    fun createStorage(
        context: Context,
        storageType: TONGarnoVioStorageType,
    ): SecureStorage =
        when (storageType) {
            is TONGarnoVioStorageType.Memory -> MemoryBridgeStorageAdapter()
            is TONGarnoVioStorageType.Encrypted -> SecureBridgeStorageAdapter(context.applicationContext)
            is TONGarnoVioStorageType.Custom -> RawBridgeStorage(storageType.storage)
        }
}
