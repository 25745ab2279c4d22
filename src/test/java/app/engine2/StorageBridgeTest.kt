/*
 * Gives StorageBridge a SecureStorage whose four operations all throw. It checks that every bridge
 * call returns without throwing and that a failed read gives null.
 */
package app.engine2

import app.bridge.storage.SecureStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StorageBridgeTest {
    @Test
    fun aFailingAdapterIsLoggedAndNotThrown() = runBlocking {
        val failing = object : SecureStorage {
            override suspend fun get(key: String): String? = throw IllegalStateException("read failed")
            override suspend fun set(key: String, value: String) = throw IllegalStateException("write failed")
            override suspend fun remove(key: String) = throw IllegalStateException("remove failed")
            override suspend fun clear() = throw IllegalStateException("clear failed")
        }
        val bridge = StorageBridge(failing) { true }
        assertNull(bridge.getValue("k"))
        bridge.setValue("k", "v")
        bridge.removeValue("k")
        bridge.clearStorage()
        // Each failure is logged under the engine's tag with the adapter's exception attached, one
        // entry per call in call order, and nothing else is logged under that tag.
        val logged = ShadowLog.getLogsForTag("WebViewGarnoVioEngine").map { it.throwable?.message }
        assertEquals(listOf("read failed", "write failed", "remove failed", "clear failed"), logged)
    }
}
