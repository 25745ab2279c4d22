/*
 * Holds the saved state of a suspended BocSender.send call: four arguments, a Json
 * instance, the last result and a state label. When resumed it stores the result, sets the label's
 * sign bit and calls send again with null, 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.serialization.json.Json

internal class SendBocContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var request: Any? = null
    @JvmField var client: Any? = null
    @JvmField var thirdArg: Any? = null
    @JvmField var fourthArg: Any? = null
    @JvmField var json: Json? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks a resumption so the suspend function restores its saved state.
        label = label or Int.MIN_VALUE
        return BocSender.send(null, 0, this)
    }
}
