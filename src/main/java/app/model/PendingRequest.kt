/*
 * A page's bridge request still waiting for its reply, kept by BridgeSessions under its messageId
 * until sendResponse answers it.
 */
package app.model

/**
 * One unanswered request from the injected bridge script.
 */
data class PendingRequest(
    val frameId: String,
    val messageId: String,
    val method: String,
    val timestamp: Long,
)
