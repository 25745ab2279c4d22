/*
 * Handles a bridge request to sign a message: the outer request is decoded, its input string is
 * decoded again into a transaction request, and the adapter picked by id signs it and returns the
 * result as JSON text.
 */
package app.engine2

import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.bridge.dispatch.AdapterSignTransactionRequest
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal class SignMessageHandler(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<AdapterSignTransactionRequest>,
    private val resultSerializer: KSerializer<String?>,
    private val context: BridgeContext,
) {
    /**
     * Signs a message built from a transaction request and returns the encoded result.
     */
    suspend fun handle(input: JsonElement): String? {
        val json = registry.json
        val params = json.decodeFromJsonElement(requestSerializer, input)
        // This second decode uses the context's Json rather than the registry's, and fails before
        // any adapter is looked up.
        val request = context.json.decodeFromString(
            TONTransactionRequest.serializer(),
            params.input,
        )
        val adapter = context.adapter(params.adapterId)
        // An absent fakeSignature is passed as false, as on the send path.
        val result = adapter.signedSignMessage(request, params.fakeSignature ?: false)
        return json.encodeToString(resultSerializer, result?.value)
    }
}
