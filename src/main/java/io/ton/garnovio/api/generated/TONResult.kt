/*
 * Enum of result statuses whose entries serialize as lowercase strings, with companion helpers
 * that convert untyped values to and from entries.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result status
 */
@Serializable
public enum class TONResult(public val `value`: String) {
    @SerialName("success")
    success("success"),
    @SerialName("failure")
    failure("failure"),
    ;
    override fun toString(): String = value

    public companion object {
        /**
         * Only TONResult inputs encode; any other value, even a matching string, gives null.
         */
        public fun encode(`data`: Any?): String? = when (data) {
            is TONResult -> data.toString()
            else -> null
        }

        public fun decode(`data`: Any?): TONResult? {
            if (data == null) return null
            // The match ignores case, so "SUCCESS" decodes to success; no match gives null.
            val normalizedData = data.toString().lowercase()
            return TONResult.entries.firstOrNull {
            data === it || normalizedData == it.toString().lowercase()
            }
        
        }
    }
}
