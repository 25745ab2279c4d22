package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * dApp metadata shown to the user, taken from the dApp's manifest.
 * @property name dApp name.
 * @property url dApp URL.
 * @property iconUrl dApp icon URL.
 * @property description dApp description.
 */
@Serializable
data class TONDAppInfo(
    @SerialName("name")
    val name: String,
    @SerialName("url")
    val url: String? = null,
    @SerialName("iconUrl")
    val iconUrl: String? = null,
    @SerialName("description")
    val description: String? = null,
)
