/*
 * Checks that BridgeCodec turns nested Kotlin maps, lists and values into JSON, and that it
 * refuses a class it has no serializer for.
 */
package io.ton.garnovio.bridge

import io.ton.garnovio.GarnoVioBridgeException
import io.ton.garnovio.model.TONTokenAmount
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeCodecTest {
    private class NoSerializer

    @Test
    fun encodesMapsAndListsAndRejectsAClassWithNoSerializer() {
        val codec = BridgeCodec(Json)
        // The Int key 1 becomes the string "1", TONTokenAmount(5) becomes the string "5", and the
        // JsonPrimitive passes through as 1.5.
        val value = mapOf(1 to listOf("a", 2, null, true), "amount" to TONTokenAmount(5L), "raw" to JsonPrimitive(1.5))
        assertEquals(Json.parseToJsonElement("""{"1":["a",2,null,true],"amount":"5","raw":1.5}"""), codec.encode(value))

        val error = assertThrows(BridgeConversionError.UnableToEncode::class.java) {
            // The object without a serializer sits in a map inside a list, so encoding must reach
            // that depth before it fails.
            codec.encode(listOf(mapOf("x" to NoSerializer())))
        }
        assertTrue(error is GarnoVioBridgeException)
        // The message names the class by its simple name.
        assertTrue(error.message!!.startsWith("Unable to encode NoSerializer for bridge: "))
    }
}
