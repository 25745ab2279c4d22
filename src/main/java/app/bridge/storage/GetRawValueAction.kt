/*
 * Reads one string entry and returns null both when the key is absent and when the read throws.
 */
package app.bridge.storage

import android.util.Log

class GetRawValueAction(
    private val store: SecurePreferences,
    private val key: String,
) {
    operator fun invoke(): String? =
        try {
            store.prefs.value.getString(key, null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get raw value: $key", e)
            null
        }

    private companion object {
        const val TAG = "SecureGarnoVioStorage"
    }
}
