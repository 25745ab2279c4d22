/*
 * An emulated trace has the shape of a real transaction trace, so the name points at that class.
 */
package io.ton.garnovio.api.generated

/** Trace produced by emulating a transaction before it is sent. */
typealias TONTransactionEmulatedTrace = TONTransactionTrace
