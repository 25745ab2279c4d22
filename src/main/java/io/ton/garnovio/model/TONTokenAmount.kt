/*
 * Holds a token amount as a whole count of nano units in a BigInteger, built from a BigInteger, a
 * decimal string or a Long. Serialization goes through TONTokenAmountSerializer.
 */
package io.ton.garnovio.model

import java.math.BigInteger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Represents a token amount in nano units.
 *
 * @property nanoUnits The amount in nano units as a BigInteger
 */
@Serializable(with = TONTokenAmountSerializer::class)
data class TONTokenAmount(
    val nanoUnits: BigInteger
) {
    /**
     * Creates a TONTokenAmount from a string representation.
     * @param nanoUnitsString The amount as a decimal string
     * @throws NumberFormatException if the string cannot be parsed as a number
     */
    constructor(nanoUnitsString: String) : this(BigInteger(nanoUnitsString))

    /**
     * Creates a TONTokenAmount from a Long value.
     * @param nanoUnitsLong The amount as a Long
     */
    constructor(nanoUnitsLong: Long) : this(BigInteger.valueOf(nanoUnitsLong))

    /**
     * Returns the amount as a decimal string.
     */
    fun getValue(): String = nanoUnits.toString()

    /**
     * Replaces the data class default text with the bare digits, so 1500 gives "1500", which the
     * String constructor parses back to an equal amount.
     */
    override fun toString(): String = getValue()

    /**
     * Equality compares nanoUnits only, so ZERO equals TONTokenAmount(0L).
     */
    companion object {
        /**
         * Zero token amount constant
         */
        val ZERO = TONTokenAmount(BigInteger.ZERO)

        /**
         * Creates a TONTokenAmount from a string, with null safety.
         * @param value The amount as a decimal string
         * @return TONTokenAmount or null if parsing fails
         */
        fun parseOrNull(value: String): TONTokenAmount? {
            return try {
                // BigInteger parsing accepts a leading sign, so "-5" yields a negative amount with
                // no range check.
                TONTokenAmount(value)
            } catch (e: NumberFormatException) {
                // Only NumberFormatException is caught, so input like "1.5" or "abc" returns null.
                null
            }
        }
    }
}
