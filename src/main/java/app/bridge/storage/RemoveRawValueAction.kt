/*
 * Deletes one entry through an edit block and only logs failures, so callers cannot tell whether
 * the key is gone.
 */
package app.bridge.storage

import android.util.Log
import androidx.core.content.edit

class RemoveRawValueAction(
    private val store: SecurePreferences,
    private val key: String,
) {
    operator fun invoke() {
        try {
            // With commit left at its default, the edit extension uses apply, so the removal may
            // reach disk after invoke returns.
            store.prefs.value.edit {
                remove(key)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to remove raw value: $key", e)
        }
    }

    private companion object {
        const val TAG = "SecureGarnoVioStorage"
    }
}
