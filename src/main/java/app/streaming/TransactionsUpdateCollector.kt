/*
 * Forwards each transactions update a flow emits to the bridge, encoding it as JSON and sending it
 * through the RPC client with this collector's subscription id.
 */
package app.streaming

import io.ton.garnovio.api.generated.TONTransactionsUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionsUpdateCollector(
    private val manager: StreamingProviderManager,
    private val subscriptionId: String,
) : FlowCollector<TONTransactionsUpdate> {
    override suspend fun emit(value: TONTransactionsUpdate) {
        dispatchTransactionsUpdate(value)
    }

    private suspend fun dispatchTransactionsUpdate(update: TONTransactionsUpdate) {
        try {
            val updateJson = manager.json.encodeToString(TONTransactionsUpdate.serializer(), update)
            // Balance updates use the same kotlinProviderDispatch method and argument keys, so
            // only the subscription id and the encoded JSON distinguish the two kinds.
            manager.rpcClient.call(
                "kotlinProviderDispatch",
                mapOf("subscriptionId" to subscriptionId, "updateJson" to updateJson),
            )
        } catch (e: Exception) {
            // Swallow serialization/dispatch errors.
        }
    }
}
