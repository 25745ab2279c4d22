/*
 * Writes one string entry and logs, then rethrows, any failure so the adapter can wrap it.
 */
package app.bridge.storage

import android.util.Log
import androidx.core.content.edit

class SetRawValueAction(
    private val store: SecurePreferences,
    private val key: String,
    private val value: String,
) {
    operator fun invoke() {
        try {
            // The edit extension applies asynchronously by default, so invoke can return before
            // the value is persisted.
            store.prefs.value.edit {
                putString(key, value)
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
