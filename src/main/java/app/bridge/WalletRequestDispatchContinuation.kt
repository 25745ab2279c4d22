/*
 * Holds the saved state of a suspended WalletRequestDispatcher.dispatch call: three arguments, a
 * Json instance, the last result and a state label. On resumption it stores the incoming result,
 * sets the label's sign bit and calls dispatch again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.serialization.json.Json

internal class WalletRequestDispatchContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField var method: Any? = null
    @JvmField var params: Any? = null
    @JvmField var apiClients: Any? = null
    @JvmField var json: Json? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks a resumption so the suspend function restores its saved state.
        label = label or Int.MIN_VALUE
        return WalletRequestDispatcher.dispatch(null, this)
    }
}
