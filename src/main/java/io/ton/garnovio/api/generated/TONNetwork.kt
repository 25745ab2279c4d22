package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Network Type
 * @property chainId The chain id (serialized as "chainId").
 */
@Serializable
data class TONNetwork(
    @SerialName("chainId")
    val chainId: String,
)
