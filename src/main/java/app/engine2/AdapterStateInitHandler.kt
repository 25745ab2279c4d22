/*
 * Answers a bridge request for an adapter's state init: the adapter id is decoded from the JSON
 * input, the adapter is fetched from the context, and its state init value is returned encoded as
 * a JSON string.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.AdapterByIdRequest
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal class AdapterStateInitHandler(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<AdapterByIdRequest>,
    private val resultSerializer: KSerializer<String?>,
    private val context: BridgeContext,
) {
    /**
     * Retrieves the adapter's state init.
     */
    suspend fun handle(input: JsonElement): String? {
        val json = registry.json
        val params = json.decodeFromJsonElement(requestSerializer, input)
        val adapter = context.adapter(params.adapterId)
        val stateInit = adapter.stateInit()
        return json.encodeToString(resultSerializer, stateInit?.value)
    }
}
