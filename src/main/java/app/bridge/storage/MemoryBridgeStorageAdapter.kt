/*
 * Holds string values in a process-local map, and each suspend operation acts on the map directly
 * without switching dispatchers.
 */
package app.bridge.storage

import java.util.concurrent.ConcurrentHashMap

/**
 * [SecureStorage] implementation that stores data entirely in memory.
 *
 * All data is lost when the process is killed.
 *
 * Thread-safe via [ConcurrentHashMap].
 */
internal class MemoryBridgeStorageAdapter : SecureStorage {

    private val store = ConcurrentHashMap<String, String>()

    /**
     * Returns null when the key was never set, or has since been removed or cleared.
     */
    override suspend fun get(key: String): String? {
        return store[key]
    }

    override suspend fun set(key: String, value: String) {
        store[key] = value
    }

    override suspend fun remove(key: String) {
        store.remove(key)
    }

    override suspend fun clear() {
        store.clear()
    }
}
