/*
 * Bridge storage for TONGarnoVioStorageType.Custom: hands each call unchanged to the key-value
 * store the app supplied, so keys and failures are the app's own.
 */
package app.bridge.storage

import io.ton.garnovio.storage.TONGarnoVioStorage

internal class RawBridgeStorage(
    private val storage: TONGarnoVioStorage,
) : SecureStorage {
    override suspend fun get(key: String): String? = storage.get(key)

    override suspend fun set(key: String, value: String) = storage.set(key, value)

    override suspend fun remove(key: String) = storage.remove(key)

    override suspend fun clear() = storage.clear()
}
