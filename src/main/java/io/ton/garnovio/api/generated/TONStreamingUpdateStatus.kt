/*
 * Lists the states a streaming update can report. Each constant is tied to one lowercase string,
 * used both for serialization and by toString, and the companion helpers convert these constants
 * to and from loose values.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Streaming update status
 */
@Serializable
enum class TONStreamingUpdateStatus(val value: String) {
    @SerialName("pending")
    pending("pending"),
    
    @SerialName("confirmed")
    confirmed("confirmed"),
    
    @SerialName("finalized")
    finalized("finalized"),
    
    @SerialName("invalidated")
    invalidated("invalidated");
    

    override fun toString(): String = value
    

    companion object {
        fun encode(data: Any?): String? {
            return (data as? TONStreamingUpdateStatus)?.toString()
        }
        
        fun decode(data: Any?): TONStreamingUpdateStatus? {
            if (data == null) return null
            val normalizedData = data.toString().lowercase()
            // Matches either the same constant or a case-insensitive string, so "Finalized" gives
            // finalized, and anything else yields null.
            return values().find { 
                data === it || normalizedData == it.toString().lowercase()
            }
        }
    }
}
