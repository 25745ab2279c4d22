/*
 * Wraps a base64 string (a BoC, a payload, a signed message) so it is not mixed up with other
 * text. It travels in JSON as the bare string, through TONBase64Serializer.
 */
package io.ton.garnovio.model

import kotlinx.serialization.Serializable

/**
 * A base64-encoded value.
 *
 * @property value The base64 text as given.
 */
@Serializable(with = TONBase64Serializer::class)
data class TONBase64(val value: String) {
    /** Gives the bare base64 text, so the wrapper prints as the value it holds. */
    override fun toString(): String = value
}
