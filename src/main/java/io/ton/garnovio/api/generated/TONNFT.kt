package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * An NFT item.
 * @property address NFT item contract address.
 * @property index Index of the item in its collection.
 * @property name Item name.
 * @property description Item description.
 * @property image Item image.
 * @property animation Item animation.
 * @property collection Collection the item belongs to.
 * @property attributes Item attributes.
 * @property ownerAddress Current owner.
 * @property realOwnerAddress Owner behind a sale contract, when on sale.
 * @property isOnSale Whether the item is on sale.
 * @property isSoulbound Whether the item can't be transferred.
 * @property contentUrl URL of the item's off-chain content.
 */
@Serializable
data class TONNFT(
    @SerialName("address")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val address: TONUserFriendlyAddress,
    @SerialName("index")
    val index: String? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("image")
    val image: TONTokenImage? = null,
    @SerialName("animation")
    val animation: TONTokenAnimation? = null,
    @SerialName("collection")
    val collection: TONNFTCollection? = null,
    @SerialName("attributes")
    val attributes: List<TONNFTAttribute>? = null,
    @SerialName("ownerAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val ownerAddress: TONUserFriendlyAddress? = null,
    @SerialName("realOwnerAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val realOwnerAddress: TONUserFriendlyAddress? = null,
    @SerialName("isOnSale")
    val isOnSale: Boolean? = null,
    @SerialName("isSoulbound")
    val isSoulbound: Boolean? = null,
    @SerialName("contentUrl")
    val contentUrl: String? = null,
    @SerialName("codeHash")
    @Contextual
    val codeHash: TONHex? = null,
    @SerialName("dataHash")
    @Contextual
    val dataHash: TONHex? = null,
    @SerialName("extra")
    @Contextual
    val extra: Map<String, JsonElement>? = null,
)
