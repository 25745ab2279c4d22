/*
 * Encodes each emitted boolean as JSON true or false and dispatches it over the bridge under this
 * collector's subscription id, using the same kotlinProviderDispatch method as jetton updates.
 */
package app.streaming

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.serializer

/**
 * Helper flow collector that forwards boolean values over the RPC bridge.
 */
class BoolForwarder(
    private val manager: StreamingProviderManager,
    private val subscriptionId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        sendFlag(value)
    }

    private suspend fun sendFlag(flag: Boolean) {
        // Failures are caught and ignored, so the flow keeps being collected.
        try {
            val updateJson = manager.json.encodeToString(Boolean.serializer(), flag)
            manager.rpcClient.call(
                "kotlinProviderDispatch",
                mapOf("subscriptionId" to subscriptionId, "updateJson" to updateJson),
            )
        } catch (_: Exception) {
        }
    }
}
