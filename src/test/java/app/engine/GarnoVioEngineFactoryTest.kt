package app.engine

import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.bridge.storage.MemoryBridgeStorageAdapter
import app.bridge.storage.RawBridgeStorage
import app.bridge.storage.SecureBridgeStorageAdapter
import io.ton.garnovio.storage.TONGarnoVioStorage
import io.ton.garnovio.storage.TONGarnoVioStorageType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class GarnoVioEngineFactoryTest {
    @Test
    fun createStorageGivesTheAdapterOfEachStorageType() {
        val context = RuntimeEnvironment.getApplication()
        val factory = GarnoVioEngineFactory()
        val appStorage = object : TONGarnoVioStorage {
            override suspend fun get(key: String): String? = null
            override suspend fun set(key: String, value: String) {}
            override suspend fun remove(key: String) {}
            override suspend fun clear() {}
        }
        assertTrue(factory.createStorage(context, TONGarnoVioStorageType.Memory) is MemoryBridgeStorageAdapter)
        assertTrue(factory.createStorage(context, TONGarnoVioStorageType.Encrypted) is SecureBridgeStorageAdapter)
        assertTrue(factory.createStorage(context, TONGarnoVioStorageType.Custom(appStorage)) is RawBridgeStorage)
    }
}
