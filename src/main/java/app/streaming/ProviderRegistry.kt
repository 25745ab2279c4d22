/*
 * Holds providers in a concurrent map keyed by id and returns them by id, failing when an id has
 * no registered provider.
 */
package app.streaming

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

internal abstract class ProviderRegistry<P : Any> {
    val providers: ConcurrentHashMap<String, P> = ConcurrentHashMap()

    abstract fun logTag(): String

    fun requireProvider(providerId: String): P {
        val provider = providers[providerId]
        if (provider != null) return provider
        // Logs the missing id under the subclass's tag, then throws IllegalStateException.
        Log.w(logTag(), "No Kotlin provider registered for id=$providerId")
        throw IllegalStateException("No Kotlin provider registered for id=$providerId")
    }
}
