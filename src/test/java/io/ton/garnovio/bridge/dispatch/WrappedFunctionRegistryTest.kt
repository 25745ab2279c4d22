/*
 * Checks that WrappedFunctionRegistry refuses to invoke a reference that was never registered.
 */
package io.ton.garnovio.bridge.dispatch

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WrappedFunctionRegistryTest {
    @Test
    fun anUnregisteredReferenceThrows() {
        val registry = WrappedFunctionRegistry(Json)
        registry.registerTyped { n: Int -> n + 1 }
        val error = assertThrows(IllegalArgumentException::class.java) {
            // One function is registered, so the failure comes from the unknown id rather than an
            // empty registry; the message ends with that id.
            runBlocking { registry.invoke("missing", JsonArray(emptyList())) }
        }
        assertTrue(error.message!!.endsWith("missing"))
    }
}
