/*
 * Routes each bridge call onto the IO dispatcher and into a single-use action built on the shared
 * SecurePreferences store and a prefixed key. Failures are logged and rethrown as the matching
 * SecureStorageException (a write as SecureStorageSaveException) so callers learn that a call
 * did not take effect.
 */
package app.bridge.storage

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import securestorage.SecureStorageSaveException

/**
 * Maps public bridge keys to namespaced Android SharedPreferences entries.
 */
class SecureBridgeStorageAdapter(
    context: Context,
) : BridgeStorage {
    internal val store = SecurePreferences(context.applicationContext)

    override suspend fun get(key: String): String? =
        withContext(Dispatchers.IO) {
            GetRawValueLambda(this@SecureBridgeStorageAdapter, key).invoke()
        }

    override suspend fun set(
        key: String,
        value: String,
    ) = withContext(Dispatchers.IO) {
        try {
            // A failure here has already been logged by the action; it is logged again and wrapped
            // so callers see one exception type.
            SetRawValueAction(store, toBridgeKey(key), value).invoke()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set raw value: $key", e)
            throw SecureStorageSaveException(e)
        }
    }

    override suspend fun remove(key: String) = withContext(Dispatchers.IO) {
        RemoveRawValueLambda(this@SecureBridgeStorageAdapter, key).invoke()
    }

    override suspend fun clear() = withContext(Dispatchers.IO) {
        ClearBridgeDataLambda(this@SecureBridgeStorageAdapter).invoke()
    }

    /**
     * The prefix keeps bridge entries apart from other keys in the same store; for example,
     * "token" becomes "bridge:token".
     */
    internal fun toBridgeKey(key: String): String = "bridge:$key"

    private companion object {
        const val TAG = "SecureBridgeStorageAdapter"
    }
}
