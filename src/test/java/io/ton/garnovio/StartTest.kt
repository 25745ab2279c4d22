package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.storage.TONGarnoVioStorageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context = RuntimeEnvironment.getApplication()
    private val testnet = TONGarnoVioConfiguration(TONNetwork("-3"), TONGarnoVioStorageType.Memory)

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    @Test
    fun initialisesCreatesAMnemonicThroughTheEngineAndDestroys() {
        val sdk = onSdk { TONGarnoVio.initialize(context, testnet) }
        val words = onSdk { sdk.createMnemonic(24) }
        assertEquals(24, words.size)
        assertTrue(words.all { it.isNotBlank() })
        onSdk { sdk.destroy() }
        assertNull(sdk.engine)
        assertTrue(WebViewGarnoVioEngine.engines.isEmpty())
    }

    @Test
    fun aLiveEngineIsReusedAndADestroyedOneReplaced() {
        val first = onSdk { TONGarnoVio.initialize(context, testnet) }
        val again = onSdk { TONGarnoVio.initialize(context, testnet) }
        assertSame(first.engine, again.engine)
        val engine = first.engine!!
        onSdk { engine.destroy() }
        WebViewGarnoVioEngine.engines[testnet.network] = engine
        val replaced = onSdk { TONGarnoVio.initialize(context, testnet) }
        assertNotSame(engine, replaced.engine)
        assertSame(replaced.engine, WebViewGarnoVioEngine.engines[testnet.network])
    }
}
