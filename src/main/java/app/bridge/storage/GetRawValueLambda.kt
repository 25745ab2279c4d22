/*
 * Maps the caller's key through toBridgeKey, then reads the stored string on the IO dispatcher.
 * Failures are logged with the original key and rethrown as SecureStorageGetException.
 */
package app.bridge.storage

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import securestorage.SecureStorageGetException

internal class GetRawValueLambda(
    private val adapter: SecureBridgeStorageAdapter,
    private val key: String,
) {
    suspend operator fun invoke(): String? {
        return try {
            // Mapping inside the try means a failing toBridgeKey is wrapped too.
            val bridgeKey = adapter.toBridgeKey(key)
            withContext(Dispatchers.IO) {
                adapter.store.getString(bridgeKey)
            }
        } catch (e: Exception) {
            Log.e("SecureBridgeStorageAdapter", "Failed to get raw value: $key", e)
            throw SecureStorageGetException(e)
        }
    }
}
