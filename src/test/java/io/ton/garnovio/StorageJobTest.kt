package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.storage.TONGarnoVioStorage
import io.ton.garnovio.storage.TONGarnoVioStorageType
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.JsEngineStandIn
import standin.clearStorage
import standin.load
import standin.save
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class StorageJobTest {
    private val context = RuntimeEnvironment.getApplication()
    private val testnet = TONNetwork("-3")

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    @Test
    fun aValueTheEngineStoresSurvivesANewEngineOnEncryptedStorageAndIsNotKeptAsPlainText() {
        val config = TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Encrypted)
        val sdk = onSdk { TONGarnoVio.initialize(context, config) }
        onSdk { JsEngineStandIn.current!!.save("wallets", JsonPrimitive("UQwallet")) }
        onSdk { sdk.destroy() }
        onSdk { TONGarnoVio.initialize(context, config) }
        assertEquals(JsonPrimitive("UQwallet"), onSdk { JsEngineStandIn.current!!.load("wallets") })
        val prefsFiles = File(context.applicationInfo.dataDir, "shared_prefs").listFiles().orEmpty()
        assertTrue(prefsFiles.isNotEmpty())
        assertTrue(prefsFiles.none { "UQwallet" in it.readText() })
    }

    @Test
    fun persistenceOffReadsNullAndWritesNothing() {
        val appStore = ConcurrentHashMap(mapOf("kept" to "1"))
        val appStorage = object : TONGarnoVioStorage {
            override suspend fun get(key: String): String? = appStore[key]
            override suspend fun set(key: String, value: String) { appStore[key] = value }
            override suspend fun remove(key: String) { appStore.remove(key) }
            override suspend fun clear() = appStore.clear()
        }
        val config = TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Custom(appStorage), persistentStorage = false)
        onSdk { TONGarnoVio.initialize(context, config) }
        val page = JsEngineStandIn.current!!
        onSdk { page.save("wallets", JsonPrimitive("UQwallet")) }
        assertNull(onSdk { page.load("kept") })
        onSdk { page.clearStorage() }
        assertEquals(mapOf("kept" to "1"), appStore.toMap())
    }
}
