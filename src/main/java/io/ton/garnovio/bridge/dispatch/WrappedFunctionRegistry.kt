/*
 * Stores suspend callbacks in a concurrent map under random UUID keys and runs them later by key
 * with a JSON array of arguments. registerTyped turns a typed one-argument function into such a
 * callback.
 */
package io.ton.garnovio.bridge.dispatch

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.serializer

/** Keeps suspend functions under generated reference ids and invokes them with JSON arguments. */
class WrappedFunctionRegistry(val json: Json) {
    private val functions = ConcurrentHashMap<String, suspend (JsonArray) -> String>()

    inline fun <reified A, reified R> registerTyped(noinline fn: suspend (A) -> R): String {
        // Both serializers are resolved once, at registration, so a type without a serializer
        // fails here rather than on invoke.
        val argSer = json.serializersModule.serializer<A>()
        val resSer = json.serializersModule.serializer<R>()
        return register { args ->
            val arg = json.decodeFromJsonElement(argSer, args[0])
            json.encodeToString(resSer, fn(arg))
        }
    }

    fun register(fn: suspend (JsonArray) -> String): String {
        var id = UUID.randomUUID().toString()
        // Retry until an id is found that is not already taken
        while (functions.putIfAbsent(id, fn) != null) {
            id = UUID.randomUUID().toString()
        }
        return id
    }

    suspend fun invoke(refId: String, args: JsonArray): String {
        // An id that was never registered throws instead of returning a result.
        val fn = functions[refId] ?: throw IllegalArgumentException("No wrapped function registered for reference: $refId")
        return fn(args)
    }
}
