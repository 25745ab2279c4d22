/*
 * Holds one message of a transaction request for kotlinx serialization; only address and amount
 * are required, the rest default to null, and the base64 fields use a contextual serializer.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class TONTransactionRequestMessage(
    val address: String,
    val amount: String,
    val mode: TONSendMode? = null,
    val extraCurrency: Map<String, String>? = null,
    @Contextual val stateInit: TONBase64? = null,
    @Contextual val payload: TONBase64? = null,
)
