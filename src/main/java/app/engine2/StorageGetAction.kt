/*
 * Reads the value stored under one fixed key from the owner's storage.
 */
package app.engine2

class StorageGetAction(private val owner: WebViewGarnoVioEngine, private val key: String) {
    suspend fun run() = owner.storage.getValue(key)
}
