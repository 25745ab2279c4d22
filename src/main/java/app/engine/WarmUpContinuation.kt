/*
 * Holds the suspended state of engine.warmUp: one saved value, the last resumed result and a
 * step label. On resume it re-enters warmUp with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WarmUpContinuation(
    private val engine: WebViewGarnoVioEngine,
    completion: Continuation<Unit>?,
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {

    var savedA: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result is rethrown, so the completion receives the failure itself.
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return engine.warmUp(this)
    }
}
