/*
 * A connect request may carry an embedded request that runs right after the connection is
 * approved; it is the same tagged event the engine hands back on approval, and each embedded
 * payload is the matching request event (its "type" key is read by TONEmbeddedRequestEvent).
 */
package io.ton.garnovio.api.generated

/** The request embedded in a connect request. */
typealias TONEmbeddedRequest = TONEmbeddedRequestEvent

/** Embedded send-transaction request. */
typealias TONEmbeddedSendTransactionRequestEvent = TONSendTransactionRequestEvent

/** Embedded sign-message request. */
typealias TONEmbeddedSignMessageRequestEvent = TONSignMessageRequestEvent

/** Embedded sign-data request. */
typealias TONEmbeddedSignDataRequestEvent = TONSignDataRequestEvent
