/*
 * Drives the TON Connect bridge end to end under Robolectric, using a WebView the SDK has injected
 * into. Tests post bridge messages through the page's JavaScript interface. They wait for the
 * matching SDK event on the app's handler, approve or reject it, and read the answer the bridge
 * evaluated back into the page. start must run before anything else: it builds the SDK, the
 * signer-backed wallet, the injection and the page load. connect and connected open the session
 * that the transaction, sign message and sign data tests build on.
 */
package io.ton.garnovio

import android.webkit.WebView
import app.engine.WebViewGarnoVioEngine
import app.model.BridgeSessions
import app.model.DeviceInfo
import app.model.InjectOptions
import app.model.WalletInfo
import app.model.WebViewRegistry
import io.ton.garnovio.api.TESTNET
import io.ton.garnovio.api.generated.TONConnectEventErrorCodes
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONPreparedSignData
import io.ton.garnovio.api.generated.TONProofMessage
import io.ton.garnovio.api.generated.TONResult
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.event.BrowserEvent
import io.ton.garnovio.event.TONGarnoVioEvent
import io.ton.garnovio.listener.TONBridgeEventsHandler
import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONWalletAdapter
import io.ton.garnovio.model.WalletSigner
import io.ton.garnovio.storage.TONGarnoVioStorageType
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.JsEngineStandIn
import testsupport.AppSessionManager
import testsupport.RecordingApiClient
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class TonConnectTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * An app-side session manager. Tests read its sessions map to see what a connect opened and
     * what a disconnect removed.
     */
    private val sessions = AppSessionManager()
    /**
     * Tests read its log to see which API calls happened, and set emulationError to make later
     * previews fail.
     */
    private val api = RecordingApiClient(TONNetwork.TESTNET)
    /**
     * The handler queues SDK events here in arrival order, and next takes them off. A blocking
     * queue lets next wait for an event from another thread.
     */
    private val events = LinkedBlockingQueue<TONGarnoVioEvent>()
    private val handler = TONBridgeEventsHandler { events.add(it) }
    /**
     * Browser events from the injection callback, in order. Copy-on-write lets a test iterate the
     * list while callbacks append to it.
     */
    private val browserEvents = CopyOnWriteArrayList<BrowserEvent>()
    private val signer = AppSigner()
    private val url = "https://dapp.example/swap"
    private val options = InjectOptions(
        DeviceInfo("android", "GarnoVio", "1.0", 2, listOf(JsonPrimitive("SendTransaction"))),
        WalletInfo("GarnoVio", "garnovio", "https://garnovio.example", "", listOf("android"), "garnovio", null, ""),
    )
    private lateinit var sdk: TONGarnoVio
    private lateinit var wallet: ITONWallet
    private lateinit var webView: WebView
    private lateinit var bridge: BridgeSessions

    /** The app's signer: its signature is the data reversed. */
    private class AppSigner : WalletSigner {
        val signed = CopyOnWriteArrayList<ByteArray>()
        /**
         * Signs by reversing the input bytes and hex-encoding them, and remembers the input. A
         * test can then rebuild the expected signature from signed.last().
         */
        override suspend fun sign(data: ByteArray) = TONHex(JsEngineStandIn.hex(data.reversedArray())).also { signed += data }
        override fun publicKey() = TONHex("a1".repeat(32))
    }

    /** An app's adapter: proves as hex of "<domain>/<payload>" and signs a message as "signed:<amounts>". */
    private class AppAdapter : TONWalletAdapter {
        val proved = CopyOnWriteArrayList<TONProofMessage>()
        val signedMessages = CopyOnWriteArrayList<TONTransactionRequest>()
        override fun identifier() = "app-wallet"
        override fun publicKey() = TONHex("b2".repeat(32))
        override fun network() = TONNetwork.TESTNET
        /**
         * Always the same hash of 7s, non-bounceable, and testnet-only when asked.
         */
        override fun address(testnet: Boolean) = TONUserFriendlyAddress.format(0, ByteArray(32) { 7 }, bounceable = false, testnetOnly = testnet)
        override suspend fun stateInit() = TONBase64("c3RhdGU=")
        /**
         * Returns null for send transaction and sign data. Only sign message and proof are
         * answered by this adapter.
         */
        override suspend fun signedSendTransaction(input: TONTransactionRequest, fakeSignature: Boolean?): TONBase64? = null
        override suspend fun signedSignMessage(input: TONTransactionRequest, fakeSignature: Boolean?) =
            TONBase64("signed:" + input.messages.joinToString { it.amount }).also { signedMessages += input }
        override suspend fun signedSignData(input: TONPreparedSignData, fakeSignature: Boolean?): TONHex? = null
        /**
         * The proof signature is the hex of "domain/payload". For domain dapp.example and payload
         * nonce-1, the expected value is the hex of "dapp.example/nonce-1".
         */
        override suspend fun signedTonProof(input: TONProofMessage, fakeSignature: Boolean?) =
            TONHex(JsEngineStandIn.hex("${input.domain.value}/${input.payload}".toByteArray())).also { proved += input }
    }

    @Before
    fun setUp() = start(TONGarnoVioConfiguration(TONNetwork.TESTNET, TONGarnoVioStorageType.Memory, sessions, listOf(api)))

    /** Starts the SDK on [config] with the app's wallet and handler, and the dApp's page loaded in a new WebView. */
    private fun start(config: TONGarnoVioConfiguration) {
        val network = config.network
        sdk = onSdk { TONGarnoVio.initialize(context, config) }
        wallet = onSdk {
            sdk.addEventsHandler(handler)
            // The custom signer is wrapped into an adapter for the configured network, so the
            // wallet signs through AppSigner.
            sdk.addWallet(sdk.createAdapter(sdk.createSignerFromCustom(signer), network))
        }
        webView = WebView(context)
        // The callback appends each BrowserEvent, in order, for later assertions.
        bridge = sdk.injectTonConnect(webView, options) { browserEvents += it }
        // The page load is simulated by calling the WebView client's start and finish callbacks
        // with the dApp URL.
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        // Waits until the JS engine has recorded page:finished for this URL. No test posts a
        // message before the engine knows about the page.
        onSdk { while (JsEngineStandIn.current!!.state["page:finished"] != JsonPrimitive(url)) delay(5) }
    }

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    /**
     * Builds a TONCONNECT_BRIDGE_REQUEST for the main frame and passes it, as a string, to the
     * JavaScript interface the bridge registered on the WebView. A null messageId leaves the key
     * out entirely.
     */
    private fun post(messageId: String?, method: String, params: JsonObject) {
        val message = buildJsonObject {
            put("type", "TONCONNECT_BRIDGE_REQUEST")
            messageId?.let { put("messageId", it) }
            put("method", method); put("params", params); put("frameId", "main")
        }
        (shadowOf(webView).getJavascriptInterface(BridgeSessions.INTERFACE_NAME) as BridgeSessions.PageInterface)
            .postMessage(message.toString())
    }

    /** A page's `send` of a TON Connect request [method] whose one param is [param]. */
    private fun send(messageId: String, method: String, param: JsonObject) = post(
        messageId, "send",
        buildJsonObject { put("method", method); put("params", JsonArray(listOf(JsonPrimitive(param.toString())))); put("id", "rpc-$messageId") },
    )

    /** The page's answer to [messageId], as the bridge evaluated it on the page. */
    private fun answer(messageId: String): JsonObject {
        // The bridge answers by evaluating tonconnect._response(id, json) in the page. The JSON is
        // the text between this prefix and the last ");".
        val prefix = "tonconnect._response(\"$messageId\", "
        val script = onSdk {
            // Only the most recently evaluated script is checked, so each answer is awaited before
            // the next request that produces one.
            while (shadowOf(webView).lastEvaluatedJavascript?.contains(prefix) != true) delay(5)
            shadowOf(webView).lastEvaluatedJavascript
        }
        return Json.parseToJsonElement(script.substringAfter(prefix).substringBeforeLast(");")).jsonObject
    }

    /**
     * Takes events off the queue until one of type T arrives, discarding events of other types.
     * Each poll waits at most ten seconds, and a timeout fails with "no event". Discarded events
     * are not seen by later calls.
     */
    private inline fun <reified T : TONGarnoVioEvent> next(): T = onSdk {
        // The blocking poll runs on the IO dispatcher and is interruptible, so it does not hold
        // the calling coroutine's thread.
        runInterruptible(Dispatchers.IO) {
            generateSequence { events.poll(10, TimeUnit.SECONDS) ?: error("no event") }.filterIsInstance<T>().first()
        }
    }

    private fun connect(messageId: String = "m1", proofPayload: String? = null) {
        // A ton_proof item is added only when a payload is given. Otherwise listOfNotNull drops
        // the null, so every request asks for ton_addr only.
        val proof = proofPayload?.let { buildJsonObject { put("name", "ton_proof"); put("payload", it) } }
        val request = buildJsonObject {
            put("manifestUrl", "https://dapp.example/tonconnect-manifest.json")
            put("items", JsonArray(listOfNotNull(buildJsonObject { put("name", "ton_addr") }, proof)))
        }
        post(messageId, "connect", buildJsonObject { put("protocolVersion", 2); put("request", request) })
    }

    /**
     * Connects as m1, approves with the given wallet and waits for the page's answer. It then
     * returns the manager's session id, failing unless there is exactly one.
     */
    private fun connected(with: ITONWallet = wallet): String {
        connect()
        val request = next<TONGarnoVioEvent.ConnectRequest>().request
        onSdk { request.approve(with) }
        // The answer is awaited before the sessions map is read, so callers post their next
        // request only after the connect has completed.
        answer("m1")
        return sessions.sessions.keys.single()
    }

    @Test
    fun aConnectApprovedWithTheWalletOpensASessionThatTheDisconnectRemoves() {
        connect()
        val request = next<TONGarnoVioEvent.ConnectRequest>().request
        assertEquals("dapp.example", request.event.domain)
        // A successful approve returns null here.
        assertEquals(null, onSdk { request.approve(wallet) })

        val reply = answer("m1")
        assertEquals("connect", reply["event"]!!.jsonPrimitive.content)
        val item = (reply["payload"]!!.jsonObject["items"] as JsonArray)[0].jsonObject
        // The item's address is in raw form: workchain 0, a colon, then the hex of the wallet's
        // hash.
        assertEquals("0:" + JsEngineStandIn.hex(wallet.address.hash), item["address"]!!.jsonPrimitive.content)
        assertEquals("-3", item["network"]!!.jsonPrimitive.content)
        val session = sessions.sessions.values.single()
        assertEquals(wallet.id, session.walletId)
        assertEquals("dapp.example", session.domain)
        // The registry entry is polled for, since it may appear only after the answer. It must map
        // the session to this exact WebView.
        onSdk { while (WebViewRegistry.getWebView(session.sessionId) == null) delay(5) }
        assertSame(webView, WebViewRegistry.getWebView(session.sessionId))
        assertTrue(browserEvents.any { it is BrowserEvent.BridgeRequest && it.messageId == "m1" && it.method == "connect" })

        // A disconnect on the open session is answered with the RPC id that send built, rpc-m2. It
        // then raises a Disconnect event for the session and leaves the manager empty.
        send("m2", "disconnect", JsonObject(emptyMap()))
        assertEquals("rpc-m2", answer("m2")["id"]!!.jsonPrimitive.content)
        assertEquals(session.sessionId, next<TONGarnoVioEvent.Disconnect>().event.sessionId)
        assertTrue(sessions.sessions.isEmpty())
    }

    @Test
    fun aSessionMadeWithoutASessionManagerIsRestoredForTheReloadedPageAfterANewEngine() {
        // The setUp SDK is replaced by one on Encrypted storage with no session manager or API
        // clients, so the session can only be kept by the SDK itself.
        onSdk { sdk.destroy() }
        val config = TONGarnoVioConfiguration(TONNetwork.TESTNET, TONGarnoVioStorageType.Encrypted)
        start(config)
        connect()
        val request = next<TONGarnoVioEvent.ConnectRequest>().request
        onSdk { request.approve(wallet) }
        val connected = answer("m1")
        // Starting again builds a new SDK, WebView and page load. restoreConnection there must
        // return the same connect payload as the original answer.
        onSdk { sdk.destroy() }

        start(config)
        post("m2", "restoreConnection", JsonObject(emptyMap()))
        val restored = answer("m2")
        assertEquals("connect", restored["event"]!!.jsonPrimitive.content)
        assertEquals(connected["payload"], restored["payload"])
    }

    @Test
    fun aConnectAskingForAProofIsProvedByTheAppsAdapter() {
        val adapter = AppAdapter()
        // The adapter is added as a second wallet beside the signer-backed one, and the connect is
        // approved with the adapter's wallet.
        val appWallet = onSdk { sdk.addWallet(adapter) }
        connect(proofPayload = "nonce-1")
        val request = next<TONGarnoVioEvent.ConnectRequest>().request
        onSdk { request.approve(appWallet) }

        val items = answer("m1")["payload"]!!.jsonObject["items"] as JsonArray
        val proof = items.single { it.jsonObject["name"]!!.jsonPrimitive.content == "ton_proof" }.jsonObject["proof"]!!.jsonObject
        assertEquals(JsEngineStandIn.hex("dapp.example/nonce-1".toByteArray()), proof["signature"]!!.jsonPrimitive.content)
        // The proof message given to the adapter carries the adapter's own stateInit unchanged.
        assertEquals("c3RhdGU=", adapter.proved.single().stateInit.value)
    }

    @Test
    fun aConnectRejectedWithACodeAnswersThePageWithIt() {
        connect()
        // The code's value is converted with toInt so it can be compared with the int read from
        // the reply.
        val code = TONConnectEventErrorCodes.userRejectsError.value.toInt()
        val request = next<TONGarnoVioEvent.ConnectRequest>().request
        onSdk { request.reject("Declined", code) }

        val reply = answer("m1")
        assertEquals("connect_error", reply["event"]!!.jsonPrimitive.content)
        assertEquals(code, reply["payload"]!!.jsonObject["code"]!!.jsonPrimitive.int)
        assertEquals("Declined", reply["payload"]!!.jsonObject["message"]!!.jsonPrimitive.content)
        // A rejected connect stores no session.
        assertTrue(sessions.sessions.isEmpty())
    }

    @Test
    fun aTransactionApprovedIsSignedByTheWalletAndAnsweredToThePage() {
        val sessionId = connected()
        val message = buildJsonObject { put("address", "EQ-dest"); put("amount", "1500") }
        send("m2", "sendTransaction", buildJsonObject { put("valid_until", 1_900_000_000); put("messages", JsonArray(listOf(message))) })

        val request = next<TONGarnoVioEvent.SendTransactionRequest>().request
        assertEquals(sessionId, request.event.sessionId)
        assertEquals("1500", request.event.request.messages.single().amount)
        // By the time the event arrives, the SDK has already emulated the transaction through the
        // API client. The preview succeeded, its outputs equal the single 1500 amount, and
        // fetchEmulation:true is the last logged call.
        assertEquals(TONResult.success, request.event.preview.data.result)
        assertEquals("1500", request.event.preview.data.moneyFlow!!.outputs)
        assertEquals("fetchEmulation:true", api.log.last())
        // Approving signs with AppSigner and sends the result, which makes sendBoc with that boc
        // the last logged call.
        val response = onSdk { request.approve() }

        val reply = answer("m2")
        assertEquals(response.boc.value, reply["result"]!!.jsonPrimitive.content)
        // The decoded boc must be the signature followed by the signed input. Since AppSigner
        // reverses bytes, that is the last input reversed, then the input itself.
        val boc = Base64.getDecoder().decode(response.boc.value)
        val digest = signer.signed.last()
        assertArrayEquals(digest.reversedArray() + digest, boc)
        assertEquals("sendBoc:${response.boc.value}", api.log.last())
    }

    @Test
    fun aSignMessageIsSignedByTheAppsAdapterWhenApprovedAndAnsweredWithAnErrorWhenRejected() {
        val adapter = AppAdapter()
        connected(onSdk { sdk.addWallet(adapter) })
        // From here on, emulation fails with this message. The preview reports failure, but the
        // request can still be approved.
        api.emulationError = "exit code 37"
        val message = buildJsonObject { put("address", "EQ-dest"); put("amount", "9") }
        send("m2", "signMessage", buildJsonObject { put("messages", JsonArray(listOf(message))) })

        val request = next<TONGarnoVioEvent.SignMessageRequest>().request
        assertEquals(TONResult.failure, request.event.preview.data.result)
        assertEquals("exit code 37", request.event.preview.data.error!!.message)
        // One message with amount 9 makes the adapter return signed:9. approve returns that value,
        // and it is passed to the page unchanged.
        assertEquals("signed:9", onSdk { request.approve() }.value)
        assertEquals("signed:9", answer("m2")["result"]!!.jsonPrimitive.content)
        assertEquals("EQ-dest", adapter.signedMessages.single().messages.single().address)

        // A second identical request is rejected. The page gets an error carrying the message, and
        // the adapter is not called again.
        send("m3", "signMessage", buildJsonObject { put("messages", JsonArray(listOf(message))) })
        val rejected = next<TONGarnoVioEvent.SignMessageRequest>().request
        onSdk { rejected.reject("Declined") }
        assertEquals("Declined", answer("m3")["error"]!!.jsonObject["message"]!!.jsonPrimitive.content)
        assertEquals(1, adapter.signedMessages.size)
    }

    @Test
    fun aSignDataApprovedIsSignedByTheWalletAndAnsweredToThePage() {
        connected()
        // A text sign-data payload. The reply echoes it unchanged, together with the domain and a
        // signature.
        val text = buildJsonObject { put("type", "text"); put("text", "I agree") }
        send("m2", "signData", text)

        val request = next<TONGarnoVioEvent.SignDataRequest>().request
        onSdk { request.approve() }

        val result = answer("m2")["result"]!!.jsonObject
        // The signature is the base64 of what AppSigner returned for its last input, which is that
        // input's bytes reversed.
        assertArrayEquals(signer.signed.last().reversedArray(), Base64.getDecoder().decode(result["signature"]!!.jsonPrimitive.content))
        assertEquals("dapp.example", result["domain"]!!.jsonPrimitive.content)
        assertEquals(text, result["payload"])
    }

    @Test
    fun pageEventsReachTheEngineTheAppAndThePage() {
        val standIn = JsEngineStandIn.current!!
        // The JS engine saw page:started for the URL, and the app saw start then finish in that
        // order.
        assertEquals(JsonPrimitive(url), standIn.state["page:started"])
        assertEquals(listOf(BrowserEvent.PageStarted(url), BrowserEvent.PageFinished(url)), browserEvents.toList())
        // The bridge script was evaluated into the page, and injecting again into the same WebView
        // returns the existing bridge.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("window[key] = { tonconnect"))
        assertSame(bridge, sdk.injectTonConnect(webView, options))
    }

    @Test
    fun handlersAreReattachedAfterTheJsContextIsLostAndDetachedWhenRemoved() {
        val lost = JsEngineStandIn.current!!
        // Handing the transport's port to JS loses the current JS context. The test then waits for
        // a different current instance that is listening, which shows handlers were attached
        // again.
        sdk.engine!!.transportImpl.handOffPortToJs()
        val reloaded = onSdk {
            while (JsEngineStandIn.current === lost || !JsEngineStandIn.current!!.listening) delay(5)
            JsEngineStandIn.current!!
        }

        // Removing the only app handler must stop the reloaded engine from listening.
        onSdk { sdk.removeEventsHandler(handler) }
        assertFalse(reloaded.listening)
    }

    @Test
    fun failedPageRequestsGetErrorAnswersOrAreDropped() {
        (shadowOf(webView).getJavascriptInterface(BridgeSessions.INTERFACE_NAME) as BridgeSessions.PageInterface).postMessage("{not json")
        // Unparseable input gets no answer and is reported to the app as a BrowserEvent.Error.
        assertTrue(browserEvents.any { it is BrowserEvent.Error && it.message.startsWith("Malformed bridge message") })

        // Without a messageId there is no id to answer to, so the request is only logged under
        // TonConnectInjector.
        post(null, "connect", JsonObject(emptyMap()))
        assertTrue(ShadowLog.getLogsForTag("TonConnectInjector").any { it.msg == "Bridge request missing messageId" })

        // An unknown method is answered with error code 0 and a message naming the method.
        post("m1", "transfer", JsonObject(emptyMap()))
        val error = answer("m1")["error"]!!.jsonObject
        assertEquals("Unknown bridge method: transfer", error["message"]!!.jsonPrimitive.content)
        assertEquals(0, error["code"]!!.jsonPrimitive.int)

        // After destroy the injected bridge still answers the page, with code 500 and some
        // message.
        onSdk { sdk.destroy() }
        post("m2", "connect", JsonObject(emptyMap()))
        val noEngine = answer("m2")["error"]!!.jsonObject
        assertEquals(500, noEngine["code"]!!.jsonPrimitive.int)
        assertNotNull(noEngine["message"])
    }
}
