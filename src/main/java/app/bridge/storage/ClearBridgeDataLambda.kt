/*
 * Empties the adapter's store on the IO dispatcher. It deletes both the keys currently present and
 * the keys recorded as migrated, then resets the migrated-key record. Any failure is logged and
 * rethrown as SecureStorageClearException.
 */
package app.bridge.storage

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import securestorage.SecureStorageClearException

internal class ClearBridgeDataLambda(
    private val adapter: SecureBridgeStorageAdapter,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                // Merging into one set removes a key listed in both sources only once, and
                // migrated keys no longer in asMap are still targeted.
                val keysToRemove = buildSet {
                    addAll(adapter.store.asMap().keys)
                    addAll(adapter.store.getMigratedKeys().toSet())
                }
                for (key in keysToRemove) {
                    adapter.store.remove(key)
                }
                // Reached only if every removal above succeeded, so a failed clear leaves the
                // migrated record intact.
                adapter.store.clearMigratedKeys()
            }
        } catch (e: Exception) {
            Log.e("SecureBridgeStorageAdapter", "Failed to clear bridge data", e)
            throw SecureStorageClearException(e)
        }
    }
}
