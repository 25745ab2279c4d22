/*
 * Holds a transfer request as a serializable value: the query id and forward amount are strings,
 * the owner fields are addresses, and two optional Base64 payloads.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The payload serializers are resolved at runtime through the format's serializers module, because
 * both payloads are marked contextual.
 */
@Serializable
data class TONNFTRawTransferRequestMessage(
    val queryId: String,
    val newOwner: TONUserFriendlyAddress,
    val forwardAmount: String,
    val responseDestination: TONUserFriendlyAddress? = null,
    @Contextual val customPayload: TONBase64? = null,
    @Contextual val forwardPayload: TONBase64? = null,
)
