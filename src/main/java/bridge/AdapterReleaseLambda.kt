/*
 * Asks the bridge client to run releaseRef with a JSON object holding the adapter's id.
 */
package bridge

import android.util.Log
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class AdapterReleaseLambda(
    private val adapter: BridgeWalletAdapter,
) {

    suspend fun run() {
        try {
            val params = buildJsonObject {
                put("id", adapter.adapterId)
            }
            adapter.client.call("releaseRef", params)
        } catch (exception: Exception) {
            Log.w("BridgeWalletAdapter", "Failed to release adapter ${adapter.adapterId} during finalization")
        }
    }
}
