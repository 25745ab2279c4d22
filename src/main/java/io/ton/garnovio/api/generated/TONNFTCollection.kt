/*
 * Holds an NFT collection record that kotlinx.serialization reads from and writes to JSON by the
 * listed key names.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class TONNFTCollection(
  @SerialName("address") val address: TONUserFriendlyAddress,
  @SerialName("name") val name: String? = null,
  @SerialName("image") val image: TONTokenImage? = null,
  @SerialName("description") val description: String? = null,
  @SerialName("nextItemIndex") val nextItemIndex: String? = null,
  @SerialName("codeHash") @Contextual val codeHash: TONHex? = null,
  @SerialName("dataHash") @Contextual val dataHash: TONHex? = null,
  @SerialName("ownerAddress") val ownerAddress: TONUserFriendlyAddress? = null,
  @SerialName("extra") @Contextual val extra: Map<String, JsonElement>? = null,
)
