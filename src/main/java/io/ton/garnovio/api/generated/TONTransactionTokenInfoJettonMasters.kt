/*
 * Carries a token's metadata, such as validity, type, name, symbol, decimal count, links and an
 * optional image, as an immutable value that kotlinx.serialization reads from and writes to JSON
 * under the keys given by each SerialName.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only image has a default, so decoding fails when any other key is absent, while a missing image
 * decodes to null.
 */
@Serializable
public data class TONTransactionTokenInfoJettonMasters(
    @SerialName("isValid") public val isValid: Boolean,
    @SerialName("type") public val type: String,
    @SerialName("extra") @Contextual public val extra: Map<String, JsonElement>,
    @SerialName("name") public val name: String,
    @SerialName("symbol") public val symbol: String,
    @SerialName("description") public val description: String,
    @SerialName("decimalsCount") public val decimalsCount: Int,
    @SerialName("social") public val social: List<String>,
    @SerialName("uri") public val uri: String,
    @SerialName("websites") public val websites: List<String>,
    @SerialName("image") public val image: TONTokenImage? = null,
)
