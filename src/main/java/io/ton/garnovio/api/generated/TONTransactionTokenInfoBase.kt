package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Token information
 *
 * Base protocol for tokens
 */
@Serializable
public data class TONTransactionTokenInfoBase(
    /**
     * Is token or not
     */
    @SerialName("isValid")
    val isValid: Boolean,
    /**
     * Type of token
     */
    @SerialName("type")
    val type: String,
    /**
     * Token data as extra data
     */
    @SerialName("extra")
    @Contextual
    val extra: Map<String, JsonElement>,
)
