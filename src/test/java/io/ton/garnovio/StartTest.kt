/*
 * Covers the engine's lifecycle and transport. initialize creates an engine or reuses the one
 * cached in WebViewGarnoVioEngine.engines for that network; destroy clears sdk.engine and removes
 * the cache entry. A destroyed engine left in the cache is replaced. The other tests check
 * failures. A malformed port message completes only the pending call whose id it names. A
 * main-frame load error makes warmUp throw and is logged. Each continuation class hands a failure
 * to its caller unchanged.
 */
package io.ton.garnovio

import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import app.bridge.storage.MemoryBridgeStorageAdapter
import app.engine.FetchWalletContinuation
import app.engine.InitializeContinuation
import app.engine.LoadWalletsContinuation
import app.engine.RegisterHandlerContinuation
import app.engine.SubmitNetworkRequestContinuation
import app.engine.WarmUpContinuation
import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.TESTNET
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.storage.TONGarnoVioStorageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import standin.StandInWebViewShadow
import testsupport.onSdk
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context = RuntimeEnvironment.getApplication()
    private val testnet = TONGarnoVioConfiguration(TONNetwork.TESTNET, TONGarnoVioStorageType.Memory)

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
        // Puts the destroyed engine back under its network, so the next initialize finds a cached
        // engine it must not reuse.
        WebViewGarnoVioEngine.engines[testnet.network] = engine
        val replaced = onSdk { TONGarnoVio.initialize(context, testnet) }
        assertNotSame(engine, replaced.engine)
        assertSame(replaced.engine, WebViewGarnoVioEngine.engines[testnet.network])
    }

    @Test
    fun aMalformedMessageFailsOnlyTheCallWhoseIdItNames() {
        val engine = onSdk { TONGarnoVio.initialize(context, testnet) }.engine!!
        // open returns an id and the deferred result of a pending call. Two are opened so one can
        // be checked as untouched.
        val (firstId, first) = engine.bridgeContext.pendingCalls.open()
        val (_, second) = engine.bridgeContext.pendingCalls.open()
        // This is the second port of the last channel the WebView created. A message posted on it
        // reaches the engine as if from the page.
        val pagePort = Shadow.extract<ShadowWebView>(engine.webView).createdPorts.last()[1]

        // The JSON breaks off after "result":{, yet the id it names is still matched.
        pagePort.postMessage(WebMessage("""{"kind":"response","id":"$firstId","result":{"""))

        // getCompleted throws if the call is still pending. Here the result is a map with an
        // "error" key.
        assertTrue(first.getCompleted().containsKey("error"))
        assertFalse(second.isCompleted)
    }

    @Test
    fun aMainFrameLoadErrorFailsTheTransportAndReachesTheErrorHandler() {
        // pageLoads is shared by every test in the run, so the finally block sets it back to true.
        StandInWebViewShadow.pageLoads = false
        try {
            val engine = WebViewGarnoVioEngine(context, null, MemoryBridgeStorageAdapter(), null, emptyList(), null)
            val request = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse("https://garnovio.localhost/index.html")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val error = object : WebResourceError() {
                override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
                override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
            }
            // Calls the WebView client's onReceivedError directly with a main-frame request that
            // failed host lookup.
            Shadow.extract<ShadowWebView>(engine.webView).webViewClient.onReceivedError(engine.webView, request, error)

            // warmUp fails with the load error's description in its message.
            val failure = assertThrows(GarnoVioBridgeException::class.java) { onSdk { engine.warmUp() } }
            assertTrue(failure.message!!.contains("ERR_NAME_NOT_RESOLVED"))
            assertTrue(ShadowLog.getLogsForTag("WebViewGarnoVioEngine").any { it.msg == "Dispatching error for malformed message" })
        } finally {
            StandInWebViewShadow.pageLoads = true
        }
    }

    @Test
    fun aFrameResumedWithAFailureHandsThatFailureToItsCaller() {
        val engine = WebViewGarnoVioEngine(context, null, MemoryBridgeStorageAdapter(), null, emptyList(), null)
        val offline = IOException("offline")
        var outcome: Result<Any?>? = null
        // Records whatever result the frame passes on.
        val caller = Continuation<Any?>(EmptyCoroutineContext) { outcome = it }
        listOf<Continuation<Any?>>(
            FetchWalletContinuation(engine, caller), SubmitNetworkRequestContinuation(engine, caller),
            LoadWalletsContinuation(engine, caller), RegisterHandlerContinuation(engine, caller),
            InitializeContinuation(engine, caller), WarmUpContinuation(engine, caller),
        ).forEach { frame ->
            outcome = null
            // Each frame gets the same IOException, and outcome was cleared just before, so what
            // follows belongs to this frame alone.
            frame.resumeWith(Result.failure(offline))
            // assertSame requires the very exception given to resumeWith, not a wrapper. The class
            // name labels any failure.
            assertSame(frame.javaClass.simpleName, offline, outcome?.exceptionOrNull())
        }
    }
}
