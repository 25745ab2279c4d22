/*
 * Writes one string entry and logs, then rethrows, any failure so the adapter can wrap it.
 */
package app.bridge.storage

import android.util.Log
import java.io.IOException

class SetRawValueAction(
    private val store: SecurePreferences,
    private val key: String,
    private val value: String,
) {
    operator fun invoke() {
        try {
            // commit writes before invoke returns and reports whether the value was persisted.
            if (!store.prefs.value.edit().putString(key, value).commit()) {
                throw IOException("Failed to persist raw value: $key")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set raw value: $key", e)
            throw e
        }
    }

    private companion object {
        const val TAG = "SecureGarnoVioStorage"
    }
}
