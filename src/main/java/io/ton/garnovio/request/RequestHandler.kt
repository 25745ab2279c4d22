/*
 * What the request wrappers and the browser side need from the engine: calls into the JS engine,
 * events to the app, browser bridge requests, and the answer to each TON Connect request kind.
 * WebViewGarnoVioEngine implements it.
 */
package io.ton.garnovio.request

import app.engine2.BridgeClient
import io.ton.garnovio.api.generated.TONConnectionApprovalResponse
import io.ton.garnovio.api.generated.TONConnectionRequestEvent
import io.ton.garnovio.api.generated.TONEmbeddedRequestEvent
import io.ton.garnovio.api.generated.TONSendTransactionRequestEvent
import io.ton.garnovio.api.generated.TONSendTransactionResponse
import io.ton.garnovio.api.generated.TONSignDataApprovalResponse
import io.ton.garnovio.api.generated.TONSignDataRequestEvent
import io.ton.garnovio.api.generated.TONSignMessageRequestEvent
import io.ton.garnovio.event.TONGarnoVioEvent
import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.json.JsonObject

/** The engine as seen by request wrappers and the in-app browser. */
interface RequestHandler : BridgeClient {
    /** The handler that serves the forwarded requests of browser pages (the engine itself). */
    val dispatcher: RequestHandler

    /** Hands [event] to every events handler of the app. */
    suspend fun emit(event: TONGarnoVioEvent)

    /** Passes a TON Connect bridge request of an in-app browser page to the engine; returns its reply. */
    suspend fun enableGarnoVioSession(payload: JsonObject): JsonObject

    /** Approves a connection; returns the request embedded in the connect, if any. */
    suspend fun approveConnect(
        event: TONConnectionRequestEvent,
        response: TONConnectionApprovalResponse?,
    ): TONEmbeddedRequestEvent?

    suspend fun rejectConnect(event: TONConnectionRequestEvent, reason: String?, errorCode: Int?)

    suspend fun approveTransaction(event: TONSendTransactionRequestEvent): TONSendTransactionResponse

    suspend fun rejectTransaction(event: TONSendTransactionRequestEvent, reason: String?, errorCode: Int?)

    suspend fun approveSignMessage(event: TONSignMessageRequestEvent): TONBase64

    suspend fun rejectSignMessage(event: TONSignMessageRequestEvent, reason: String?, errorCode: Int?)

    suspend fun approveSignData(event: TONSignDataRequestEvent, response: TONSignDataApprovalResponse?)

    suspend fun rejectSignData(event: TONSignDataRequestEvent, reason: String?, errorCode: Int?)
}
