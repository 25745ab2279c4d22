/*
 * Wraps a suspend handler so it can be called with a JSON array of arguments and return a JSON
 * string. The registry's Json instance is used both to decode the request and to encode the
 * result.
 */
package app.engine2

import io.ton.garnovio.bridge.dispatch.WrappedFunctionRegistry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray

class JsonRequestHandlerLambda(
    private val registry: WrappedFunctionRegistry,
    private val resultSerializer: KSerializer<Any?>,
    private val handler: suspend (Any?) -> Any?,
    private val requestSerializer: KSerializer<Any?>,
) {
    // Decodes the first argument, runs the handler and encodes its result as JSON.
    suspend fun invoke(payload: JsonArray): String {
        // Only payload[0] is read, so extra elements are ignored and an empty array throws
        // IndexOutOfBoundsException.
        val args = registry.json.decodeFromJsonElement(requestSerializer, payload[0])
        return registry.json.encodeToString(resultSerializer, handler(args))
    }
}
