/*
 * The string key-value store an app supplies for TONGarnoVioStorageType.Custom; the engine's bridge
 * storage reads, writes, removes and clears its values through it.
 */
package io.ton.garnovio.storage

/** A string key-value store supplied by the app for [TONGarnoVioStorageType.Custom]. */
interface TONGarnoVioStorage {
    suspend fun get(key: String): String?

    suspend fun set(key: String, value: String)

    suspend fun remove(key: String)

    suspend fun clear()
}
