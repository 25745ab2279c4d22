/*
 * Resumption frame for engine.loadWallets that holds much more state across suspension. It keeps a
 * collection with an iterator over it, several saved values, five integer indices, the last result
 * and the step label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import app.serial.AddWalletResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadWalletsContinuation(
    private val engine: WebViewGarnoVioEngine,
    completion: Continuation<Unit>?,
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {

    var savedEngine: WebViewGarnoVioEngine? = null
    var savedRequest: AddWalletResponse? = null
    var savedA: Any? = null
    var savedB: Any? = null
    var savedCollection: Collection<*>? = null
    var savedIterator: Iterator<*>? = null
    var savedD: Any? = null
    var savedF: Any? = null
    var savedG: Any? = null
    var savedH: Any? = null
    var savedI: Any? = null
    var savedIndexL = 0
    var savedIndexM = 0
    var savedIndexN = 0
    var savedIndexO = 0
    var savedIndexP = 0
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result is rethrown, so the completion receives the failure itself.
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return engine.loadWallets(this)
    }
}
