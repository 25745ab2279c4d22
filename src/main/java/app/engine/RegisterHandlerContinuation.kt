/*
 * Resumption frame for engine.registerHandler, whose completion receives a TONBridgeEventsHandler.
 * Two saved values, the result and the label persist between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import io.ton.garnovio.listener.TONBridgeEventsHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RegisterHandlerContinuation(
    private val engine: WebViewGarnoVioEngine,
    completion: Continuation<TONBridgeEventsHandler>?,
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {

    var savedA: Any? = null
    var savedB: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        // Sets the high bit without losing the step, e.g. 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return engine.registerHandler(null, this)
    }
}
