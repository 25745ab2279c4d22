/*
 * Checks that TONTokenAmount serializes as a JSON string that keeps every digit, and that a
 * decimal fraction fails to decode.
 */
package io.ton.garnovio.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TONTokenAmountTest {
    @Test
    fun theSerializerKeepsEveryDigitAndRejectsAFraction() {
        // Thirty digits, which is more than a Long can hold.
        val big = TONTokenAmount("123456789012345678901234567890")
        val text = Json.encodeToString(TONTokenAmount.serializer(), big)
        assertEquals("\"123456789012345678901234567890\"", text)
        assertEquals(big, Json.decodeFromString(TONTokenAmount.serializer(), text))
        // A fraction is refused with SerializationException, not rounded.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(TONTokenAmount.serializer(), "\"1.5\"") }
    }
}
