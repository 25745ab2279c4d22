/*
 * Decodes a bridge request naming a custom signer, looks that signer up by id in the context's
 * signer registry, signs the request's data with it and returns the signature as JSON text.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.SignWithCustomSignerRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

internal class SignWithCustomSignerHandler(
    private val registry: BridgeRequestRegistry,
    private val requestSerializer: KSerializer<SignWithCustomSignerRequest>,
    private val resultSerializer: KSerializer<String?>,
    private val context: BridgeContext,
) {
    suspend fun handle(input: JsonElement): String? {
        val json = registry.json
        val params = json.decodeFromJsonElement(requestSerializer, input)
        // An unknown id throws here, so no signing is attempted for it.
        val signer = context.signerRegistry.signers[params.signerId]
            ?: throw IllegalArgumentException("Custom signer not found: ${params.signerId}")

        val signatureValue = signer.sign(params.data)
        // The String? serializer quotes the value, so abc comes back as "abc" and null as null.
        return json.encodeToString(resultSerializer, signatureValue?.value)
    }
}
