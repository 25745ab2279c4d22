/*
 * The SDK's own EncryptedSharedPreferences file behind the Encrypted storage type: keys and values
 * are encrypted under a MasterKey (AES256_GCM) kept in the Android Keystore. A value still kept in
 * the earlier, plain store file is moved into the current one the first time it is read, and its
 * key is recorded as migrated until it is removed or the store is cleared.
 */
@file:Suppress("DEPRECATION") // security-crypto 1.1.0 marks all of its API deprecated

package app.bridge.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * String entries of the bridge storage, kept encrypted in the app's private SharedPreferences.
 */
class SecurePreferences(
    context: Context,
) {
    /** The current store, encrypted; opened on first use. */
    val prefs: Lazy<SharedPreferences> = lazy {
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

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
