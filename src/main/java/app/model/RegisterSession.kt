/*
 * Defers to BridgeSessions.registerSession, passing owner, pending request and params unchanged.
 */
package app.model

import kotlinx.serialization.json.JsonObject

internal class RegisterSession(private val owner: BridgeSessions, private val session: PendingRequest, private val params: JsonObject) { suspend fun register() { BridgeSessions.registerSession(owner, session, params) } }
