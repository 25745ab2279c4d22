/*
 * Resumption frame for engine.fetchWallet, whose completion receives a String. Its fields keep the
 * engine, the AddWalletResponse request and four other values alive across suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import app.serial.AddWalletResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchWalletContinuation(
    private val engine: WebViewGarnoVioEngine,
    completion: Continuation<String>?,
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {

    var savedEngine: WebViewGarnoVioEngine? = null
    var savedRequest: AddWalletResponse? = null
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        // Sets the high bit and keeps the step bits, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return engine.fetchWallet(null, this)
    }
}
