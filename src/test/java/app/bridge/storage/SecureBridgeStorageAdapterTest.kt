/*
 * Tests SecureBridgeStorageAdapter: a failure to open SharedPreferences during set surfaces as a
 * SecureStorageSaveException carrying the first error as its cause, and clear removes keys written
 * through the adapter, keys read from the plain "garnovio_bridge_storage" file under the "bridge:"
 * prefix, and the record of migrated keys.
 */
package app.bridge.storage

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import securestorage.SecureStorageSaveException

@RunWith(RobolectricTestRunner::class)
class SecureBridgeStorageAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aFailedWriteIsWrappedInSecureStorageSaveException() {
        val broken = object : ContextWrapper(context) {
            // Returning itself keeps a lookup through the application context on the throwing
            // override.
            override fun getApplicationContext(): Context = this
            override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences =
                throw IllegalStateException("disk full")
        }
        val error = runCatching { runBlocking { SecureBridgeStorageAdapter(broken).set("token", "abc") } }.exceptionOrNull()
        assertTrue(error is SecureStorageSaveException)
        assertEquals("disk full", error!!.cause?.message)
    }

    @Test
    fun clearRemovesPresentAndMigratedKeys() = runBlocking {
        // commit = true writes synchronously, so the adapter sees the value at once.
        context.getSharedPreferences("garnovio_bridge_storage", Context.MODE_PRIVATE).edit(commit = true) {
            putString("bridge:old", "1")
        }
        val adapter = SecureBridgeStorageAdapter(context)
        assertEquals("1", adapter.get("old"))
        adapter.set("new", "2")
        // Only the key taken from the plain file is recorded as migrated, not the one written
        // through the adapter.
        assertEquals(setOf("bridge:old"), adapter.store.getMigratedKeys())
        adapter.clear()
        assertTrue(adapter.store.asMap().isEmpty())
        assertTrue(adapter.store.getMigratedKeys().isEmpty())
        assertNull(adapter.get("old"))
    }
}
