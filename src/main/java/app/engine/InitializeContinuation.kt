/*
 * Resumption frame for engine.initialize that keeps one saved value, the resumed result and the
 * step label. On resume it calls initialize with a null first argument and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InitializeContinuation(
    private val engine: WebViewGarnoVioEngine,
    completion: Continuation<Unit>?,
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {

    var savedA: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return engine.initialize(null, this)
    }
}
