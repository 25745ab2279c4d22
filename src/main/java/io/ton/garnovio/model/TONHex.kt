/*
 * Wraps a hex string (a hash, a public key, a signature) so it is not mixed up with other text. It
 * travels in JSON as the bare string, through TONHexSerializer.
 */
package io.ton.garnovio.model

import kotlinx.serialization.Serializable

/**
 * A hex-encoded value.
 *
 * @property value The hex text as given, e.g. "0x1a2b" or "1a2b".
 */
@Serializable(with = TONHexSerializer::class)
data class TONHex(val value: String) {
    /** Gives the bare hex text, so the wrapper prints as the value it holds. */
    override fun toString(): String = value
}
