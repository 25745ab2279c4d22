/*
 * Lists the asset kinds ton, jetton and nft with their JSON strings; toString returns that string,
 * which encode emits and decode matches case-insensitively.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asset type enum
 */
@Serializable
enum class TONAssetType(val value: String) {
    @SerialName("ton")
    ton("ton"),
    
    @SerialName("jetton")
    jetton("jetton"),
    
    @SerialName("nft")
    nft("nft");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? {
            // Returns null for anything that is not a TONAssetType, so a plain string such as
            // "nft" is not encoded.
            return if (data is TONAssetType) data.toString() else null
        }

        fun decode(data: Any?): TONAssetType? {
            val normalizedData = data?.toString()?.lowercase()
            if (normalizedData != null) {
                return values().find { data == it || normalizedData == it.toString().lowercase() }
            }
            return null
        }
    }
}
