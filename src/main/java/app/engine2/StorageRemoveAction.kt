/*
 * Deletes the entry stored under one key from the owner's storage.
 */
package app.engine2

class StorageRemoveAction(private val owner: WebViewGarnoVioEngine, private val key: String) {
    suspend fun run() { owner.storage.removeValue(key) }
}
