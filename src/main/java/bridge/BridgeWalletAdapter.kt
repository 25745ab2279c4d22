/*
 * The Kotlin handle of an adapter that lives in the JS engine (made by createAdapter): its id and
 * the client that reaches the engine. When the handle is collected, the engine is told to release
 * the adapter (AdapterReleaseLambda sends releaseRef).
 */
package bridge

import app.engine2.BridgeClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BridgeWalletAdapter(
    val adapterId: String,
    internal val client: BridgeClient,
) {
    /** Releases the adapter in the engine now. */
    suspend fun release() = AdapterReleaseLambda(this).run()

    protected fun finalize() {
        releaseScope.launch { AdapterReleaseLambda(this@BridgeWalletAdapter).run() }
    }

    private companion object {
        val releaseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
