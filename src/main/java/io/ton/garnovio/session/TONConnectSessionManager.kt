/*
 * The app-supplied store of TON Connect sessions. When a configuration carries one, the engine
 * keeps its sessions there instead of in its own storage: it creates, looks up, lists, removes and
 * clears them through these calls. TONConnectSessionFilter selects sessions for listing or removal.
 */
package io.ton.garnovio.session

import io.ton.garnovio.api.generated.TONDAppInfo

/**
 * Stores the TON Connect sessions of the wallets.
 */
interface TONConnectSessionManager {
    /**
     * Creates and stores the session [sessionId] between [dAppInfo]'s dApp and the wallet
     * [walletId]; [walletSessionsDir] names where the wallet's sessions are kept and
     * [strictHostChecking] whether the dApp's host must match the session's domain.
     */
    suspend fun createSession(
        sessionId: String,
        dAppInfo: TONDAppInfo,
        walletId: String,
        walletSessionsDir: String,
        strictHostChecking: Boolean,
    ): TONConnectSession

    /** The session [sessionId], or null when none is stored. */
    suspend fun getSession(sessionId: String): TONConnectSession?

    /** The stored sessions that match [filter]. */
    suspend fun getSessions(filter: TONConnectSessionFilter): List<TONConnectSession>

    /** Removes the session [sessionId]; an unknown id is not an error. */
    suspend fun removeSession(sessionId: String)

    /** Removes every stored session that matches [filter]. */
    suspend fun removeSessions(filter: TONConnectSessionFilter)

    /** Removes all stored sessions. */
    suspend fun clearSessions()
}
