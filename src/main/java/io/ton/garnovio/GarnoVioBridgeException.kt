/*
 * The SDK's error type: a failure reported by the JS engine (its error message), a transport or
 * load failure of the engine's WebView, or a value that could not cross the bridge.
 * GarnoVioException is the same class under its shorter name.
 */
package io.ton.garnovio

/** Failure of the wallet engine or of its bridge; [message] is the engine's own text when it sent one. */
open class GarnoVioBridgeException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)

/** The same error type as [GarnoVioBridgeException]. */
typealias GarnoVioException = GarnoVioBridgeException
