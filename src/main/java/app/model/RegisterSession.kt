/*
 * Defers to BridgeSessions.registerSession, passing owner, pending request and response unchanged.
 */
package app.model

import kotlinx.serialization.json.JsonObject

internal class RegisterSession(private val owner: BridgeSessions, private val request: PendingRequest, private val response: JsonObject) { suspend fun register() { BridgeSessions.registerSession(owner, request, response) } }
