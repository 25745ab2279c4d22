/*
 * Decodes a call-by-reference request and runs the wrapped bridge function it names, returning
 * that function's result unencoded.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.CallByReferenceRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

// ═══════════════════════════════════════════════════════════════════════════
// INVOKE REQUEST (call by reference)
// ═══════════════════════════════════════════════════════════════════════════

internal suspend fun invokeRequestCoroutine(
	requestJson: JsonElement,
	registry: BridgeRequestRegistry,
	callByReferenceSer: KSerializer<CallByReferenceRequest>,
	bridge: BridgeContext,
): Any? {
	val request = registry.json.decodeFromJsonElement(callByReferenceSer, requestJson)
	// The refId picks the function and args are passed through untouched; the Any? result is not
	// turned into a JSON string here.
	return bridge.engine.wrappedFunctions.invoke(request.refId, request.args)
}
