/*
 * Resumption frame for engine.submitNetworkRequest, whose completion receives a String. It keeps
 * the AddWalletResponse request, the TONNetwork, a saved String and one other value across
 * suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import app.serial.AddWalletResponse
import io.ton.garnovio.api.generated.TONNetwork
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SubmitNetworkRequestContinuation(
    private val engine: WebViewGarnoVioEngine,
    completion: Continuation<String>?,
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {

    var request: AddWalletResponse? = null
    var network: TONNetwork? = null
    var savedD: String? = null
    var savedC: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        // All three leading arguments are null on resume; only this frame carries the state.
        return engine.submitNetworkRequest(null, null, null, this)
    }
}
