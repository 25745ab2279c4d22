/*
 * The Kotlin-to-JS caller: sends one call to the engine and suspends until its reply. Params are
 * encoded with BridgeCodec (JSON elements, maps, lists, strings, numbers, booleans, serializable
 * values, or null); the reply's result is a JSON object, or null when the engine returns none.
 */
package app.engine2

import kotlinx.serialization.json.JsonObject

/** Calls a method of the JS engine. */
interface BridgeClient {
    /** Calls [method] with [params]; throws GarnoVioBridgeException when the engine answers an error. */
    suspend fun call(method: String, params: Any? = null): JsonObject?
}
