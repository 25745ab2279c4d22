/*
 * Wipes everything in the owner's storage when run is called.
 */
package app.engine2

class StorageClearAction(
    private val owner: WebViewGarnoVioEngine,
) {
    suspend fun run() { owner.storage.clearStorage() }
}
