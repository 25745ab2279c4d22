/*
 * Defines the three structured item kinds, each serialized as its lowercase name, with companion
 * helpers that turn a constant into that string and any value back into a constant.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class TONStructuredItemType(public val `value`: kotlin.String) {
    @SerialName("ton")
    ton("ton"),
    @SerialName("jetton")
    jetton("jetton"),
    @SerialName("nft")
    nft("nft"),
    ;

    public override fun toString(): kotlin.String = value

    public companion object {
        public fun encode(`data`: Any?): String? = (data as? TONStructuredItemType)?.toString()

        public fun decode(`data`: Any?): TONStructuredItemType? = data?.let {
        val normalizedData = it.toString().lowercase()
        // Matches the same instance or the string form, ignoring case, so "NFT" decodes to nft;
        // unmatched values give null.
        TONStructuredItemType.values().firstOrNull { it === data || normalizedData == it.toString().lowercase() } }
    }
}
