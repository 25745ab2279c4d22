/*
 * Removes the sessions that match a filter the engine builds from filterJson. Any exception, from
 * building the filter or from the removal, is logged and never rethrown.
 */
package app.engine2

import android.util.Log
import io.ton.garnovio.session.TONConnectSessionManager

class RemoveFilteredSessionsTask(
    private val engine: WebViewGarnoVioEngine,
    private val filterJson: String,
    private val sessionManager: TONConnectSessionManager,
) {
    suspend operator fun invoke() {
        try {
            val filter = engine.buildFilter(filterJson)
            sessionManager.removeSessions(filter)
        } catch (e: Exception) {
            Log.e("WebViewGarnoVioEngine", "Failed to remove filtered sessions", e)
        }
    }
}
