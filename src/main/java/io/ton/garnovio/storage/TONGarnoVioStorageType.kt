/*
 * Where the engine's bridge storage lives: in memory only, in the app's private preferences, or
 * in a key-value store the app supplies (TONGarnoVioStorage).
 */
package io.ton.garnovio.storage

/** Storage backend of the engine. */
sealed class TONGarnoVioStorageType {
    /** Kept in memory; lost when the process ends. */
    object Memory : TONGarnoVioStorageType()

    /**
     * Kept encrypted in the SDK's own private SharedPreferences file of the app (SecurePreferences),
     * under a key held in the Android Keystore.
     */
    object Encrypted : TONGarnoVioStorageType()

    /** Kept in [storage], supplied by the app. */
    data class Custom(val storage: TONGarnoVioStorage) : TONGarnoVioStorageType()
}
