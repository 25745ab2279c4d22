package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One capability a dApp asks for on connect, as shown to the user.
 * @property name Permission name, e.g. "ton_addr" or "ton_proof".
 * @property title Short human-readable title.
 * @property description Longer explanation.
 */
@Serializable
data class TONConnectionRequestEventPreviewPermission(
    @SerialName("name")
    val name: String,
    @SerialName("title")
    val title: String? = null,
    @SerialName("description")
    val description: String? = null,
)
