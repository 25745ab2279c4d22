/*
 * Lists what a stream can watch, and each constant is serialized and printed as its lowercase
 * value string.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Streaming watch type
 */
@Serializable
enum class TONStreamingWatchType(val value: String) {
    @SerialName("balance")
    balance("balance"),
    
    @SerialName("transactions")
    transactions("transactions"),
    
    @SerialName("jettons")
    jettons("jettons");
    

    override fun toString(): String = value
    

    companion object {
        /**
         * Returns null for anything that is not a TONStreamingWatchType, so a plain string such as
         * "balance" is not encoded.
         */
        fun encode(data: Any?): String? {
            return (data as? TONStreamingWatchType)?.toString()
        }
        
        fun decode(data: Any?): TONStreamingWatchType? {
            // Null input returns null before toString is called.
            if (data == null) return null
            val normalizedData = data.toString().lowercase()
            return values().find { 
                data === it || normalizedData == it.toString().lowercase()
            }
        }
    }
}
