/*
 * Lists three unstake modes whose string value serves as both their serialized name and their
 * toString output; the companion encodes a mode to that string and decodes it back.
 */
package io.ton.garnovio.api.generated

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class TONUnstakeMode(
    public val value: String,
) {
    @SerialName(value = "INSTANT")
    instant(value = "INSTANT"),

    @SerialName(value = "WHEN_AVAILABLE")
    whenAvailable(value = "WHEN_AVAILABLE"),

    @SerialName(value = "ROUND_END")
    roundEnd(value = "ROUND_END"),
    ;

    override fun toString(): String = value

    public companion object {
        public fun encode(data: Any?): String? = (data as? TONUnstakeMode)?.toString()

        public fun decode(data: Any?): TONUnstakeMode? =
            data?.let {
                // Matching ignores case under the root locale, so "round_end" yields roundEnd;
                // null or unmatched input gives null.
                val normalized = it.toString().lowercase(Locale.ROOT)
                entries.firstOrNull {
                        candidate ->
                    it === candidate ||
                            normalized == candidate.toString().lowercase(Locale.ROOT)
                }
            }
    }
}
