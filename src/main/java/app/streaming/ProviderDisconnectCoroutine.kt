/*
 * Disconnects a streaming provider; an Exception from disconnect is logged with the provider id
 * and not rethrown.
 */
package app.streaming

import android.util.Log
import io.ton.garnovio.streaming.ITONStreamingProvider

internal suspend fun ITONStreamingProvider.disconnectProvider(providerId: String) {
    try {
        disconnect()
    } catch (e: Exception) {
        Log.w(
            "KotlinStreamingProviderManager",
            "Failed to disconnect provider during unregister: id=$providerId",
            e,
        )
    }
}
