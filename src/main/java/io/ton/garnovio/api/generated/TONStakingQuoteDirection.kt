/*
 * Maps staking quote directions to the strings "stake" and "unstake", which serialization,
 * toString, encode and decode all use, so decoding accepts what encoding produced.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Direction for staking quote request */
@Serializable
enum class TONStakingQuoteDirection(val value: String) {
    @SerialName("stake") stake("stake"),

    @SerialName("unstake") unstake("unstake");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Encode to string representation
         */
        fun encode(data: Any?): String? {
            // Anything other than this enum, including a plain string, encodes to null.
            if (data is TONStakingQuoteDirection) {
                return data.toString()
            }
            return null
        }

        /**
         * Decode from string representation
         */
        fun decode(data: Any?): TONStakingQuoteDirection? {
            if (data == null) {
                return null
            }
            val normalizedData = data.toString().lowercase()
            // Matches either an enum instance or its string ignoring case, so "UNSTAKE" yields
            // unstake and unknown text yields null.
            return TONStakingQuoteDirection.values().find { (data == it) || (normalizedData == it.toString().lowercase()) }
        }
    }
}
