/*
 * Where the engine's bridge storage lives: in memory only, encrypted in the app's preferences, or
 * in a key-value store the app supplies (TONGarnoVioStorage).
 */
package io.ton.garnovio.storage

/** Storage backend of the engine. */
sealed class TONGarnoVioStorageType {
    /** Kept in memory; lost when the process ends. */
    object Memory : TONGarnoVioStorageType()

    /** Encrypted with a key from the Android keystore and kept in the app's preferences. */
    object Encrypted : TONGarnoVioStorageType()

    /** Kept in [storage], supplied by the app. */
    data class Custom(val storage: TONGarnoVioStorage) : TONGarnoVioStorageType()
}

/** A string key-value store supplied by the app for [TONGarnoVioStorageType.Custom]. */
interface TONGarnoVioStorage {
    suspend fun get(key: String): String?

    suspend fun set(key: String, value: String)

    suspend fun remove(key: String)

    suspend fun clear()
}
