/*
 * Stores wallet signers in a concurrent map under generated ids, with a mutex serializing
 * registrations.
 */
package app.streaming

import io.ton.garnovio.model.WalletSigner
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Registry for Kotlin-side [WalletSigner]s. */
class SignerRegistry {
    internal val signers = ConcurrentHashMap<String, WalletSigner>()
    private val mutex = Mutex()

    /** Register a [signer] and return the identifier it is stored under. */
    suspend fun registerSigner(signer: WalletSigner): String = mutex.withLock {
        // Ids join the current time in milliseconds with a random integer from 0 to 999,999.
        val id = "signer_${System.currentTimeMillis()}_${(Math.random() * 1_000_000).toInt()}"
        signers[id] = signer
        id
    }
}
