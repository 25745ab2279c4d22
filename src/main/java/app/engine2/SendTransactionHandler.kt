/*
 * Handles a bridge request to sign a transaction for sending: the outer request is decoded first,
 * then its input string is decoded into a transaction request, which the adapter picked by id
 * signs.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.bridge.dispatch.AdapterSignTransactionRequest
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal class SendTransactionHandler(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<AdapterSignTransactionRequest>,
    private val resultSerializer: KSerializer<String?>,
    private val context: BridgeContext,
) {
    /**
     * Signs a transaction request for sending and returns the encoded result.
     */
    suspend fun handle(input: JsonElement): String? {
        val json = registry.json
        val params = json.decodeFromJsonElement(requestSerializer, input)
        // The input arrives as a string, not a nested object, so it needs its own decode, and
        // malformed text throws before any adapter is reached.
        val request = context.json.decodeFromString(
            TONTransactionRequest.serializer(),
            params.input,
        )
        val adapter = context.adapter(params.adapterId)
        // A missing fakeSignature flag is passed on as false.
        val result = adapter.signedSendTransaction(request, params.fakeSignature ?: false)
        return json.encodeToString(resultSerializer, result?.value)
    }
}
