/*
 * Wraps one TONBase64 value under the JSON key content, and needs a contextual TONBase64
 * serializer registered.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONSignDataBinary(@SerialName("content") @Contextual val content: TONBase64)
