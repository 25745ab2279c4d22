/*
 * Every storage call is gated on isPersistentStorageEnabled, which is read fresh on each call, and
 * storage exceptions are logged rather than propagated. When persistence is disabled, reads return
 * null and set, remove and clear do nothing.
 */
package app.engine2

import android.util.Log
import app.bridge.storage.SecureStorage

class StorageBridge(
    private val storageAdapter: SecureStorage,
    private val isPersistentStorageEnabled: () -> Boolean,
) {
    /**
     * A null result can mean disabled, missing or failed, and callers cannot tell these apart.
     */
    suspend fun getValue(key: String): String? =
        if (!isPersistentStorageEnabled()) null else try { storageAdapter.get(key) as String? } catch (e: Exception) { Log.e("WebViewGarnoVioEngine", "Storage get failed for key: $key", e); null }

    suspend fun setValue(key: String, value: String) {
        if (!isPersistentStorageEnabled()) return
        try { storageAdapter.set(key, value) } catch (e: Exception) { Log.e("WebViewGarnoVioEngine", "Storage set failed for key: $key", e) }
    }

    suspend fun removeValue(key: String) {
        if (!isPersistentStorageEnabled()) return
        try { storageAdapter.remove(key) } catch (e: Exception) { Log.e("WebViewGarnoVioEngine", "Storage remove failed for key: $key", e) }
    }

    suspend fun clearStorage() {
        if (!isPersistentStorageEnabled()) return
        try { storageAdapter.clear() } catch (e: Exception) { Log.e("WebViewGarnoVioEngine", "Storage clear failed", e) }
    }
}
