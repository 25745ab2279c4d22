package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * TONTonTransferItem message that will be sent from a ton account.
 */
@Serializable
data class TONTonTransferItem(
    /**
     * Receiver's user friendly address.
     */
    @SerialName(value = "address")
    val address: String,
    /**
     * String representation of unsigned integer - amount in nanotons.
     */
    @SerialName(value = "amount")
    val amount: String,
    /**
     * @optional BoC (Bag of cells) with payload, encoded with base64, for example, a comment.
     */
    @Contextual
    @SerialName(value = "payload")
    val payload: TONBase64? = null,
    /**
     * @optional contract deploy BoC (Bag of cells), encoded with base64.
     */
    @Contextual
    @SerialName(value = "stateInit")
    val stateInit: TONBase64? = null,
    /**
     * @optional Map with extra currency amount. Map(extra_currency_id<string> -> amount<string>)
     */
    @SerialName(value = "extraCurrency")
    val extraCurrency: Map<String, String>? = null,
    @SerialName(value = "type")
    val type: String = "ton",
)
