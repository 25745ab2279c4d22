/*
 * Defines the closed set of bridge conversion failures, all GarnoVioBridgeException subtypes so
 * callers can catch either level. Each message names the target type's simple name.
 */
package io.ton.garnovio.bridge

import io.ton.garnovio.GarnoVioBridgeException

sealed class BridgeConversionError(
    message: String,
    cause: Throwable? = null,
) : GarnoVioBridgeException(message, cause) {
    /**
     * Keeps the underlying cause and appends its message.
     */
    class UnableToEncode(
        type: kotlin.reflect.KClass<*>,
        cause: Throwable,
    ) : BridgeConversionError("Unable to encode ${type.simpleName} for bridge: ${cause.message}", cause)

    class UnableToDecode(
        type: kotlin.reflect.KClass<*>,
        cause: Throwable,
    ) : BridgeConversionError("Unable to decode ${type.simpleName} from bridge: ${cause.message}", cause)

    /**
     * Has no cause; the raw value appears in the message through its string form, including null.
     */
    class UnableToConvert(
        type: kotlin.reflect.KClass<*>,
        raw: Any?,
    ) : BridgeConversionError("Unable to convert bridge value to ${type.simpleName}: $raw")

    class UnableToConvertNull(
        type: kotlin.reflect.KClass<*>,
    ) : BridgeConversionError("Unable to convert null bridge value to ${type.simpleName}")
}
