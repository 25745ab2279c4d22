/*
 * Describes one jetton transfer as a serializable record: master, destination and amount are
 * required, and the other transfer options are optional.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONBase64
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property maps to the JSON key in its SerialName, and missing optional keys decode to their
 * defaults. Both payloads need a contextual TONBase64 serializer registered in the serializers
 * module.
 */
@Serializable
public data class TONJettonTransferItem(
    @SerialName("master")
    public val master: String,
    @SerialName("destination")
    public val destination: String,
    @SerialName("amount")
    public val amount: String,
    @SerialName("attachAmount")
    public val attachAmount: String? = null,
    @SerialName("queryId")
    public val queryId: String? = null,
    @SerialName("responseDestination")
    public val responseDestination: String? = null,
    @SerialName("customPayload")
    @Contextual public val customPayload: TONBase64? = null,
    @SerialName("forwardAmount")
    public val forwardAmount: String? = null,
    @SerialName("forwardPayload")
    @Contextual public val forwardPayload: TONBase64? = null,
    @SerialName("type")
    public val type: String = "jetton",
)
