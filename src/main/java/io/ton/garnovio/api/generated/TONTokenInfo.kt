package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Token metadata.
 * @property name Token name.
 * @property symbol Token ticker.
 * @property description Token description.
 * @property decimals Number of decimals.
 * @property image Token image.
 * @property animation Token animation.
 * @property valid Whether the metadata was read and checked.
 */
@Serializable
data class TONTokenInfo(
    @SerialName("name")
    val name: String? = null,
    @SerialName("symbol")
    val symbol: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("decimals")
    val decimals: Int? = null,
    @SerialName("image")
    val image: TONTokenImage? = null,
    @SerialName("animation")
    val animation: TONTokenAnimation? = null,
    @SerialName("valid")
    val valid: Boolean? = null,
)
