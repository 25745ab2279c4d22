/*
 * Serializes each jetton update with the manager's Json and dispatches it over the bridge under
 * this collector's subscription id.
 */
package app.streaming

import io.ton.garnovio.api.generated.TONJettonUpdate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper flow collector that forwards jetton updates over the RPC bridge.
 */
class JettonUpdateForwarder(
    private val manager: StreamingProviderManager,
    private val subscriptionId: String,
) : FlowCollector<TONJettonUpdate> {
    override suspend fun emit(value: TONJettonUpdate) {
        // Any exception is swallowed, so a failed update is skipped instead of ending collection.
        try {
            val updateJson = manager.json.encodeToString(TONJettonUpdate.serializer(), value)
            manager.rpcClient.call(
                "kotlinProviderDispatch",
                mapOf("subscriptionId" to subscriptionId, "updateJson" to updateJson),
            )
        } catch (e: Exception) {
        }
    }
}
