/*
 * The SDK's own private SharedPreferences file behind the Encrypted storage type (values are kept
 * as given; this class adds no cipher of its own). A value still kept in the earlier store file is
 * moved into the current one the first time it is read, and its key is recorded as migrated until
 * it is removed or the store is cleared.
 */
package app.bridge.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * String entries of the bridge storage, kept in the app's private SharedPreferences.
 */
class SecurePreferences(
    context: Context,
) {
    /** The current store; opened on first use. */
    val prefs: Lazy<SharedPreferences> = lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    private val legacyPrefs = lazy { context.getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE) }
    private val migrationPrefs = lazy { context.getSharedPreferences(MIGRATION_PREFS_NAME, Context.MODE_PRIVATE) }

    /**
     * Returns the value stored under [key], or null. A value found only in the earlier store is
     * moved into [prefs] and its key recorded as migrated.
     */
    @Synchronized
    fun getString(key: String): String? {
        prefs.value.getString(key, null)?.let { return it }
        val legacyValue = legacyPrefs.value.getString(key, null) ?: return null
        prefs.value.edit(commit = true) { putString(key, legacyValue) }
        migrationPrefs.value.edit(commit = true) { putStringSet(MIGRATED_KEYS, getMigratedKeys() + key) }
        legacyPrefs.value.edit(commit = true) { remove(key) }
        return legacyValue
    }

    /** Deletes [key] from the current store and from the earlier one. */
    @Synchronized
    fun remove(key: String) {
        prefs.value.edit(commit = true) { remove(key) }
        legacyPrefs.value.edit(commit = true) { remove(key) }
    }

    /** Every entry, including those still in the earlier store; the current value wins. */
    fun asMap(): Map<String, *> = legacyPrefs.value.all + prefs.value.all

    /** Keys moved from the earlier store and not removed since. */
    fun getMigratedKeys(): Set<String> = migrationPrefs.value.getStringSet(MIGRATED_KEYS, null)?.toSet() ?: emptySet()

    @Synchronized
    fun removeMigratedKey(key: String) {
        migrationPrefs.value.edit(commit = true) { putStringSet(MIGRATED_KEYS, getMigratedKeys() - key) }
    }

    @Synchronized
    fun clearMigratedKeys() {
        migrationPrefs.value.edit(commit = true) { remove(MIGRATED_KEYS) }
    }

    private companion object {
        const val PREFS_NAME = "garnovio_secure_storage"
        const val LEGACY_PREFS_NAME = "garnovio_bridge_storage"
        const val MIGRATION_PREFS_NAME = "garnovio_secure_storage_migration"
        const val MIGRATED_KEYS = "migrated_keys"
    }
}
