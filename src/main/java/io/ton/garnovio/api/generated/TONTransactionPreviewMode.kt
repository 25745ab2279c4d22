/*
 * Converts the two preview modes to and from their wire strings: encode accepts only enum values,
 * and decode matches any input case-insensitively.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable enum class TONTransactionPreviewMode(val value: String) {
        @SerialName("send")
        send("send"),
        @SerialName("sign")
        sign("sign");
        /**
         * Returns the wire value, which both encode and decode compare against.
         */
        override fun toString(): String {
        return value;
    }
    companion object {
        fun encode(data: kotlin.Any?): String? {
            return when (data) {
                is io.ton.garnovio.api.generated.TONTransactionPreviewMode ->   data.toString()
                else -> null
            }
        }

        fun decode(data: kotlin.Any?): TONTransactionPreviewMode? {
            if (data == null) {
                return null
            }
            val normalizedData = data.toString().lowercase()
            // Identity or lowercase text matches, so "SEND" yields send, and unmatched input
            // returns null.
            return values().find { it === data || normalizedData == it.toString().lowercase() }
        }
    }
}
