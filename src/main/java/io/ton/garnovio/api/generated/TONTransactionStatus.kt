/*
 * Transaction status whose serialized name equals each constant's value; encode and decode convert
 * between loosely typed values and these constants.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum for transaction status.
 */
@Serializable
enum class TONTransactionStatus(
    val value: String,
) {
    @SerialName("unknown")
    unknown("unknown"),

    @SerialName("pending")
    pending("pending"),

    @SerialName("completed")
    completed("completed"),

    @SerialName("failed")
    failed("failed"),
    ;

    override fun toString(): String = value

    companion object {
        /**
         * Any argument that is not a TONTransactionStatus, including null, encodes to null.
         */
        fun encode(data: Any?): String? = (data as? TONTransactionStatus)?.toString()

        fun decode(data: Any?): TONTransactionStatus? {
            if (data == null) return null
            val normalizedData = data.toString().lowercase()
            // Matches either the constant itself or its case-insensitive string form, so "Pending"
            // yields pending; unmatched input returns null.
            return values().firstOrNull { data === it || normalizedData == it.toString().lowercase() }
        }
    }
}
