/*
 * Maps TON account states to their JSON strings; toString returns value, so encode and decode
 * round-trip through the same text.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Account status enum
 */
@Serializable
enum class TONAccountStatus(val value: String) {
    @SerialName("uninitialized")
    uninitialized("uninitialized"),
    
    @SerialName("frozen")
    frozen("frozen"),
    
    @SerialName("active")
    active("active"),
    
    @SerialName("non-existing")
    nonMinusExisting("non-existing");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? {
            return if (data is TONAccountStatus) data.toString() else null
        }

        fun decode(data: Any?): TONAccountStatus? {
            val normalizedData = data?.toString()?.lowercase()
            if (normalizedData != null) {
                // A TONAccountStatus instance matches itself, and any other value matches by its
                // lowercase text, so "Frozen" yields frozen while unknown text yields null.
                return values().find { data == it || normalizedData == it.toString().lowercase() }
            }
            return null
        }
    }
}
