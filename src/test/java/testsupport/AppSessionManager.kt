/*
 * Keeps TON Connect sessions in memory so tests can read them directly and switch the whole store
 * off. Every operation goes through store, which throws first if failing is set and otherwise runs
 * on the map under the map's own lock. A new session takes its wallet address from the wallet id
 * and its domain from the dApp URL.
 */
package testsupport

import io.ton.garnovio.api.generated.TONDAppInfo
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.session.TONConnectSession
import io.ton.garnovio.session.TONConnectSessionFilter
import io.ton.garnovio.session.TONConnectSessionManager
import java.net.URI

/** An app's session store: in memory, in creation order; every call fails while [failing]. */
class AppSessionManager : TONConnectSessionManager {
    val sessions = LinkedHashMap<String, TONConnectSession>()

    /**
     * Volatile because a test sets it on one thread while SDK calls read it on others.
     */
    @Volatile var failing = false

    private fun <T> store(block: MutableMap<String, TONConnectSession>.() -> T): T {
        // This check runs before the lock is taken, so while failing is set every call throws
        // IllegalStateException and the map stays untouched.
        check(!failing) { "session store offline" }
        return synchronized(sessions) { sessions.block() }
    }

    override suspend fun createSession(
        sessionId: String,
        dAppInfo: TONDAppInfo,
        walletId: String,
        walletSessionsDir: String,
        strictHostChecking: Boolean,
    ) = store {
        // The address is the part of walletId after the first colon. size is the count before this
        // session is added, so the first session gets t0 in both fields. The domain is the URL's
        // host, or empty when there is no URL.
        val session = TONConnectSession(
            sessionId, walletId, TONUserFriendlyAddress(walletId.substringAfter(':')), "t$size", "t$size", "", "",
            dAppInfo.url?.let { URI(it).host }.orEmpty(), 1, dAppInfo.name, dAppUrl = dAppInfo.url, isJsBridge = true,
        )
        put(sessionId, session)
        session
    }

    override suspend fun getSession(sessionId: String) = store { get(sessionId) }

    override suspend fun getSessions(filter: TONConnectSessionFilter) = store { values.filter(filter::matches) }

    override suspend fun removeSession(sessionId: String) = store { remove(sessionId); Unit }

    /**
     * Returns Unit, so whether anything was removed is not reported.
     */
    override suspend fun removeSessions(filter: TONConnectSessionFilter) = store { values.removeIf(filter::matches); Unit }

    override suspend fun clearSessions() = store { clear() }
}
