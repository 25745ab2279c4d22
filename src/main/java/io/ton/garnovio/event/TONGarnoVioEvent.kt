/*
 * The events the engine hands to the app's TONBridgeEventsHandler. The four TON Connect requests
 * carry a wrapper whose approve/reject answer the dApp through the engine; disconnects and request
 * errors carry the engine's event; BridgeRequest tells that an in-app browser page sent a bridge
 * request. GarnoVioEvent is the same type under its shorter name.
 */
package io.ton.garnovio.event

import io.ton.garnovio.api.generated.TONDisconnectionEvent
import io.ton.garnovio.api.generated.TONRequestErrorEvent
import io.ton.garnovio.request.TONWalletConnectionRequest
import io.ton.garnovio.request.TONWalletSignDataRequest
import io.ton.garnovio.request.TONWalletSignMessageRequest
import io.ton.garnovio.request.TONWalletTransactionRequest

/** An event of the wallet engine. */
sealed class TONGarnoVioEvent {
    data class ConnectRequest(val request: TONWalletConnectionRequest) : TONGarnoVioEvent()

    data class SendTransactionRequest(val request: TONWalletTransactionRequest) : TONGarnoVioEvent()

    data class SignMessageRequest(val request: TONWalletSignMessageRequest) : TONGarnoVioEvent()

    data class SignDataRequest(val request: TONWalletSignDataRequest) : TONGarnoVioEvent()

    data class Disconnect(val event: TONDisconnectionEvent) : TONGarnoVioEvent()

    data class RequestError(val event: TONRequestErrorEvent) : TONGarnoVioEvent()

    /** A page of the in-app browser sent [method] over the injected bridge of session [sessionId]. */
    data class BridgeRequest(val sessionId: String, val method: String) : TONGarnoVioEvent()
}

/** The same type as [TONGarnoVioEvent]. */
typealias GarnoVioEvent = TONGarnoVioEvent
