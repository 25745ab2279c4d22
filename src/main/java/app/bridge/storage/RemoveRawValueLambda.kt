/*
 * Maps the caller's key through toBridgeKey, then deletes its value and its migrated-key entry on
 * the IO dispatcher. Failures are logged with the original key and rethrown as
 * SecureStorageDeleteException.
 */
package app.bridge.storage

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import securestorage.SecureStorageDeleteException

internal class RemoveRawValueLambda(
    private val adapter: SecureBridgeStorageAdapter,
    private val key: String,
) {
    suspend operator fun invoke() {
        try {
            val bridgeKey = adapter.toBridgeKey(key)
            withContext(Dispatchers.IO) {
                adapter.store.remove(bridgeKey)
                // Runs only if the removal above did not throw, so a failed removal keeps the
                // migrated entry.
                adapter.store.removeMigratedKey(bridgeKey)
            }
        } catch (e: Exception) {
            Log.e("SecureBridgeStorageAdapter", "Failed to remove raw value: $key", e)
            throw SecureStorageDeleteException(e)
        }
    }
}
