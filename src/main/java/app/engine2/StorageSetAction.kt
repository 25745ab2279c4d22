/*
 * Stores one name and value pair in the owner's storage when run.
 */
package app.engine2

class StorageSetAction(
    private val owner: WebViewGarnoVioEngine,
    private val name: String,
    private val value: String
) {
    suspend fun run() { owner.storage.setValue(name, value) }
}
