/*
 * Maps base send modes to integers, and uses each integer's decimal text as the mode's string form
 * when encoding and decoding.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = TONSendModeBaseSerializer::class)
enum class TONSendModeBase(val value: Int) {
    ordinary(0),
    carryAllRemainingIncomingValue(64),
    carryAllRemainingBalance(128);

    override fun toString(): String {
        return this.value.toString()
    }

    companion object {
        fun encode(data: Any?): String? {
            return (data as? TONSendModeBase)?.toString()
        }

        /**
         * Matches the enum itself or text equal to a mode's number, so 64 or "64" gives
         * carryAllRemainingIncomingValue; otherwise null.
         */
        fun decode(data: Any?): TONSendModeBase? {
            if (data == null) return null
            val s = data.toString().lowercase()
            return values().firstOrNull {
                data == it || s == it.toString().lowercase()
            }
        }
    }
}
