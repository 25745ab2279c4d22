/*
 * Converts settlement methods to and from their wire strings. Each entry's serial name equals its
 * value, so JSON and encode produce the same text. decode accepts an entry or any object whose
 * text matches case-insensitively.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** TON settlement Methods. */
@Serializable
enum class TONSettlementMethod(val value: String) {
    @SerialName("SETTLEMENT_METHOD_SWAP") swap("SETTLEMENT_METHOD_SWAP"),
    @SerialName("SETTLEMENT_METHOD_ESCROW") escrow("SETTLEMENT_METHOD_ESCROW"),
    @SerialName("SETTLEMENT_METHOD_HTLC") htlc("SETTLEMENT_METHOD_HTLC"),

    @SerialName("UNRECOGNIZED")
    unrecognized(value = "UNRECOGNIZED"),
    ;

    /** Returns the serial value of the settlement method. */
    override fun toString(): String = value

    companion object {
        /**
         * Anything other than a TONSettlementMethod, including a plain string, encodes to null.
         */
        fun encode(data: Any?): String? = (data as? TONSettlementMethod)?.let { it.toString() }

        /** Matches the given value against the entries, ignoring case; returns null when nothing matches. */
        fun decode(data: Any?): TONSettlementMethod? =
            when (data) {
                null -> null

                is TONSettlementMethod -> data

                else -> {
                    val thisVal = data.toString()
                    // For example, "settlement_method_escrow" matches escrow, while unknown text
                    // gives null rather than unrecognized.
                    entries.firstOrNull { data === it || thisVal.lowercase() == it.toString().lowercase() }
                }
            }
    }
}
