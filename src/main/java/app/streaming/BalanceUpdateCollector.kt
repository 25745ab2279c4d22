/*
 * Forwards each balance update a flow emits: the update is encoded as JSON and sent through the
 * bridge's RPC client, tagged with this collector's subscription id.
 */
package app.streaming

import io.ton.garnovio.api.generated.TONBalanceUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class BalanceUpdateCollector(
    private val manager: StreamingProviderManager,
    private val subscriptionId: String,
) : FlowCollector<TONBalanceUpdate> {
    override suspend fun emit(value: TONBalanceUpdate) {
        dispatchBalanceUpdate(value)
    }

    private suspend fun dispatchBalanceUpdate(update: TONBalanceUpdate) {
        // Errors from encoding or from the call are caught, so a failed update is dropped instead
        // of reaching the flow's collect call.
        try {
            val updateJson = manager.json.encodeToString(TONBalanceUpdate.serializer(), update)
            manager.rpcClient.call(
                "kotlinProviderDispatch",
                mapOf("subscriptionId" to subscriptionId, "updateJson" to updateJson),
            )
        } catch (e: Exception) {
            // Swallow serialization/dispatch errors.
        }
    }
}
