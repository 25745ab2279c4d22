/*
 * The wallet engine: a hidden WebView running the JS bundle, and the Kotlin half of the protocol
 * spoken with it over a WebMessagePort. It sends calls and awaits their replies, serves the
 * requests JS makes (through BridgeRequestRegistry), hands JS events to the app's handlers, and
 * answers the TON Connect requests the app approves or rejects. One engine is kept per network
 * (see GarnoVioEngineFactory).
 */
package app.engine

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.webkit.WebView
import app.bridge.storage.SecureStorage
import app.engine2.BridgeContext
import app.engine2.BridgeWebViewClient
import app.engine2.EventDispatchLambda
import app.engine2.ReattachListenersLambda
import app.engine2.StorageBridge
import app.engine2.WebViewInjectedBridge
import app.serial.AddWalletResponse
import io.ton.garnovio.GarnoVioBridgeException
import io.ton.garnovio.api.TONAPIClient
import io.ton.garnovio.api.generated.TONConnectionApprovalResponse
import io.ton.garnovio.api.generated.TONConnectionRequestEvent
import io.ton.garnovio.api.generated.TONDisconnectionEvent
import io.ton.garnovio.api.generated.TONEmbeddedRequestEvent
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONRequestErrorEvent
import io.ton.garnovio.api.generated.TONSendTransactionRequestEvent
import io.ton.garnovio.api.generated.TONSendTransactionResponse
import io.ton.garnovio.api.generated.TONSignDataApprovalResponse
import io.ton.garnovio.api.generated.TONSignDataRequestEvent
import io.ton.garnovio.api.generated.TONSignMessageRequestEvent
import io.ton.garnovio.bridge.BridgeCodec
import io.ton.garnovio.bridge.dispatch.BridgeRequestRegistry
import io.ton.garnovio.bridge.dispatch.WrappedFunctionRegistry
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.event.TONGarnoVioEvent
import io.ton.garnovio.listener.TONBridgeEventsHandler
import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.request.RequestHandler
import io.ton.garnovio.request.TONWalletConnectionRequest
import io.ton.garnovio.request.TONWalletSignDataRequest
import io.ton.garnovio.request.TONWalletSignMessageRequest
import io.ton.garnovio.request.TONWalletTransactionRequest
import io.ton.garnovio.session.TONConnectSessionFilter
import io.ton.garnovio.session.TONConnectSessionManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * The engine of one network.
 *
 * ## Protocol
 * Every message is one JSON object, sent as the text of a WebMessage over the port the engine
 * posts to the page when the bundle has loaded (a window message whose data is `"garnovio:port"`,
 * port in `ports[0]`; a reload of the page gets a new port).
 *
 * Kotlin to JS:
 * - `{"kind":"call","id":"k1","method":M,"params":P}`: a call; `params` is an object or null.
 * - `{"kind":"response","id":ID,"result":R}` or `{"kind":"response","id":ID,"error":{"message":S}}`:
 *   the answer to JS request ID; R is the handler's JSON value (null when it returns nothing).
 *
 * JS to Kotlin:
 * - `{"kind":"response","id":"k1","result":R}` or `{..."error":{"message":S}}`: the answer to call
 *   k1. R is an object or null ([call] wraps any other value as `{"value":R}`). A text that is no
 *   JSON object fails the call whose `"id":"..."` it names (BridgeErrorHandler).
 * - `{"kind":"request","id":ID,"method":M,"params":{...}}`: a request to a handler of
 *   BridgeRequestRegistry (its KDoc lists the methods), answered as above.
 * - `{"kind":"event","type":T,"walletId":W?,"data":D}`: T is `connectRequest`,
 *   `sendTransactionRequest`, `signMessageRequest`, `signDataRequest` (D is the request event),
 *   `disconnect` (TONDisconnectionEvent), `requestError` (TONRequestErrorEvent) or
 *   `streamingUpdate` (D = {subscriptionId, updateType: balance|transactions|jettons|connection|
 *   other, update}). Request events are sent only while listeners are attached.
 *
 * Calls the engine itself makes: `init {network:{chainId}, walletId, features:[{name,...}],
 * sessionManager: Boolean, apiClients: [chainId]}` once the bundle has loaded (again after a reload);
 * `attachEventListeners` / `detachEventListeners` (no params); `approveConnect {event, response}`
 * -> the embedded request event or null; `rejectConnect {event, reason, errorCode}`;
 * `approveTransaction {event}` -> TONSendTransactionResponse; `rejectTransaction`;
 * `approveSignMessage {event}` -> `{"boc":...}`; `rejectSignMessage`; `approveSignData {event,
 * response}`; `rejectSignData`; `handleBrowserRequest {payload}` -> the reply for the page (a
 * request the app decides on is first sent as its request event, whose id is the page's
 * messageId, and answered once that event is approved or rejected);
 * `streamingWatch {type, address?}` -> `{subscriptionId}`; `streamingUnwatch {subscriptionId}`;
 * `registerStreamingProvider {providerId}` / `removeStreamingProvider {providerId}` (the app's
 * Kotlin provider, which JS drives with the kotlinProvider* requests and answers with
 * `kotlinProviderDispatch`);
 * `getWallets` -> `{"items":[AddWalletResponse]}`; `getWallet {walletId}`; `listSessions` ->
 * `{"items":[{"sessionId":...}]}`; `releaseRef {id}`; `kotlinProviderDispatch {subscriptionId,
 * updateJson}`; `emitBrowserBridgeRequest {messageId, method, request}`; `emitBrowserPageStarted
 * {url}`; `emitBrowserPageFinished {url}`. The SDK's operations call their method under the name
 * of their request class without `Request`, first letter lower-case (`createMnemonic`,
 * `mnemonicToKeyPair`, `createAdapter`, ...), with that class's JSON as params.
 * Keys and wallets: bytes travel as arrays of byte values (ByteDataSerializer); `sign` -> the
 * signature in hex; `createSignerFrom*` -> SignerInfoResponse; `createAdapter` takes a `version`
 * (WalletVersions) beside CreateAdapterRequest's fields -> AdapterInfoResponse; `addWallet
 * {adapterId}` (an engine adapter) and `addKotlinWallet {adapterId}` (the app's adapter, which JS
 * asks through `GarnoVioNative` and the adapter* requests) -> AddWalletResponse, whose walletId
 * is `<chainId>:<address>`; `removeWallet {walletId}`; `releaseRef {id}` drops a signer or adapter.
 * Transfers and assets: `createTransferTon`, `...MultiTon`, `...Jetton`, `...Nft`, `...NftRaw` ->
 * TONTransactionRequest; `getTransactionPreview` -> TONTransactionEmulatedPreview;
 * `sendTransaction` -> TONSendTransactionResponse; `handleNewTransaction` -> null (JS sends a
 * `sendTransactionRequest` event); `getBalance {walletId}` / `getJettonBalance` -> nano units as a
 * string; `getJettonWalletAddress` -> the address; `getJettons` -> TONJettonsResponse; `getNfts` ->
 * TONNFTsResponse; `getNft {address}` -> TONNFT or null. For these JS asks the app's API client
 * with the walletClient* requests, and has the wallet's adapter or signer sign what it sends.
 */
class WebViewGarnoVioEngine(
    context: Context,
    eventsHandler: TONBridgeEventsHandler?,
    storage: SecureStorage,
    val sessionManager: TONConnectSessionManager?,
    val apiClients: List<TONAPIClient>,
    val walletId: String?,
) : RequestHandler {
    private val appContext: Context = context.applicationContext ?: context

    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }
    private val codec = BridgeCodec(json)

    /** Runs the engine's own work (JS requests, events); a failing task is logged, never rethrown. */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e -> Log.e(TAG, "Engine task failed", e) },
    )
    val lifecycle = EngineLifecycle(this)
    val listeners = EngineListeners()
    val eventRouter = EventRouter()
    val streaming = EngineStreaming(this)
    val bridgeContext = BridgeContext(this, json)
    val requestHandlers: BridgeRequestRegistry get() = bridgeContext.requestRegistry
    val wrappedFunctions = WrappedFunctionRegistry(json)

    /** The engine's bridge storage, on while the configuration's persistentStorage is set and the engine lives. */
    val storage = StorageBridge(storage) { configuration?.persistentStorage == true && !isDestroyed() }

    val transportImpl = EngineTransport(this)

    /** The transport while the engine lives. */
    val transport: EngineTransport? get() = transportImpl.takeUnless { isDestroyed() }
    val interceptor = BundleInterceptor(appContext)
    val errorHandler = BridgeErrorHandler(this)
    val messageHandler = BridgeMessageHandler(this)

    @Volatile var webView: WebView? = null
    @Volatile private var configuration: TONGarnoVioConfiguration? = null

    override val dispatcher: WebViewGarnoVioEngine get() = this

    init {
        onMainThread(::createWebView)
        if (eventsHandler != null) scope.launch { addEventsHandler(eventsHandler) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        if (isDestroyed()) return
        try {
            val view = WebView(appContext)
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.addJavascriptInterface(WebViewInjectedBridge(bridgeContext), WebViewInjectedBridge.NAME)
            view.webViewClient = BridgeWebViewClient(this)
            webView = view
            view.loadUrl(BundleInterceptor.BUNDLE_URL)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create engine WebView", e)
            transportImpl.fail(GarnoVioBridgeException("Failed to create engine WebView: ${e.message}", e))
        }
    }

    fun isDestroyed(): Boolean = lifecycle.isShutdown

    /**
     * Tears the engine down (EngineDestroyCoroutine); the factory then builds a new one. The page
     * can no longer reach the app's streaming providers then, so the watches it left on them are
     * cancelled and each provider they ran on is disconnected.
     */
    suspend fun destroy() {
        if (isDestroyed()) return
        EngineDestroyCoroutine(this).run()
        val streamingManager = bridgeContext.streamingManager
        val watchedProviderIds = streamingManager.subscriptions.values.map { it.providerId }.distinct()
        watchedProviderIds.forEach(streamingManager::unregisterProvider)
        refreshDerivedState()
    }

    /** Drops this engine from the per-network cache once it is destroyed. */
    fun refreshDerivedState() {
        if (isDestroyed()) engines.entries.removeIf { it.value === this }
    }

    /** Suspends until the page holds its port. */
    suspend fun warmUp() = transportImpl.awaitReady()

    /** Sends the configuration to JS (`init`); repeated after a reload of the page. */
    suspend fun initialize(configuration: TONGarnoVioConfiguration) {
        this.configuration = configuration
        call(
            "init",
            buildJsonObject {
                put("network", json.encodeToJsonElement(TONNetwork.serializer(), configuration.network))
                put("walletId", walletId)
                put("sessionManager", sessionManager != null)
                putJsonArray("apiClients") { apiClients.forEach { add(it.network.chainId) } }
                putJsonArray("features") { configuration.features.forEach { add(it.toJson()) } }
            },
        )
    }

    /** The page was loaded again: its calls are lost, its state and listeners are restored. */
    internal fun onJsContextReloaded() {
        bridgeContext.pendingCalls.failAll(GarnoVioBridgeException("JS context was reloaded"))
        scope.launch {
            try {
                configuration?.let { initialize(it) }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to re-initialize after JS context loss", e)
            }
            if (listeners.attached) ReattachListenersLambda(bridgeContext).invoke()
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // CALLS
    // ═══════════════════════════════════════════════════════════════════════════

    override suspend fun call(method: String, params: Any?): JsonObject? =
        when (val result = callForResult(method, params)) {
            is JsonObject -> result
            JsonNull -> null
            else -> buildJsonObject { put("value", result) }
        }

    /** Calls [method] and returns its `result` as sent. */
    suspend fun callForResult(method: String, params: Any?): JsonElement {
        if (isDestroyed()) throw GarnoVioBridgeException("Engine destroyed")
        transportImpl.awaitReady()
        val (id, reply) = bridgeContext.pendingCalls.open()
        val response =
            try {
                val message = buildJsonObject {
                    put("kind", "call")
                    put("id", id)
                    put("method", method)
                    put("params", codec.encode(params))
                }
                transportImpl.send(message.toString())
                reply.await()
            } finally {
                bridgeContext.pendingCalls.remove(id)
            }
        val error = response["error"]
        if (error != null && error != JsonNull) {
            val text = (error as? JsonObject)?.optString("message")?.takeIf { it.isNotEmpty() }
                ?: (error as? JsonPrimitive)?.content ?: error.toString()
            throw GarnoVioBridgeException(text)
        }
        return response["result"] ?: JsonNull
    }

    /** Calls [method] and decodes its result with [serializer]. */
    suspend fun <T> call(method: String, params: Any?, serializer: KSerializer<T>): T =
        json.decodeFromJsonElement(serializer, callForResult(method, params))

    // ═══════════════════════════════════════════════════════════════════════════
    // EVENTS
    // ═══════════════════════════════════════════════════════════════════════════

    /** Adds [handler] and has JS send its events. */
    suspend fun addEventsHandler(handler: TONBridgeEventsHandler) {
        coroutineScope(ListenerStartLambda(this, handler))
        if (!listeners.attached) bridgeContext.reattachListeners()
    }

    /** Removes [handler]; with none left, JS stops sending events. */
    suspend fun removeEventsHandler(handler: TONBridgeEventsHandler) {
        val outcome = eventRouter.removeHandler(handler)
        if (outcome.removed && outcome.isEmpty && listeners.attached) bridgeContext.removeListeners()
    }

    override suspend fun emit(event: TONGarnoVioEvent) {
        eventRouter.dispatchEvent(walletId.orEmpty(), event::class.simpleName.orEmpty(), event)
    }

    /** Handles an `event` message from JS. */
    internal fun handleEvent(message: JsonObject) {
        val type = message.optString("type")
        val data = message["data"] ?: JsonNull
        if (type == "streamingUpdate") {
            runCatching { streaming.deliver(data) }.onFailure { Log.e(TAG, "Bad streaming update", it) }
            return
        }
        val event =
            try {
                decodeEvent(type, data)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to decode event $type", e)
                return
            }
        if (event == null) {
            Log.w(TAG, "Unknown event type: $type")
            return
        }
        scope.launch { EventDispatchLambda(bridgeContext, message.optString("walletId"), type, event).invoke() }
    }

    private fun decodeEvent(type: String, data: JsonElement): TONGarnoVioEvent? =
        when (type) {
            "connectRequest" -> TONGarnoVioEvent.ConnectRequest(
                TONWalletConnectionRequest(json.decodeFromJsonElement(TONConnectionRequestEvent.serializer(), data), this),
            )
            "sendTransactionRequest" -> TONGarnoVioEvent.SendTransactionRequest(
                TONWalletTransactionRequest(json.decodeFromJsonElement(TONSendTransactionRequestEvent.serializer(), data), this),
            )
            "signMessageRequest" -> TONGarnoVioEvent.SignMessageRequest(
                TONWalletSignMessageRequest(json.decodeFromJsonElement(TONSignMessageRequestEvent.serializer(), data), this),
            )
            "signDataRequest" -> TONGarnoVioEvent.SignDataRequest(
                TONWalletSignDataRequest(json.decodeFromJsonElement(TONSignDataRequestEvent.serializer(), data), this),
            )
            "disconnect" -> TONGarnoVioEvent.Disconnect(json.decodeFromJsonElement(TONDisconnectionEvent.serializer(), data))
            "requestError" -> TONGarnoVioEvent.RequestError(json.decodeFromJsonElement(TONRequestErrorEvent.serializer(), data))
            else -> null
        }

    // ═══════════════════════════════════════════════════════════════════════════
    // TON CONNECT ANSWERS
    // ═══════════════════════════════════════════════════════════════════════════

    private fun rejection(event: JsonElement, reason: String?, errorCode: Int?) = buildJsonObject {
        put("event", event)
        put("reason", reason)
        put("errorCode", errorCode)
    }

    override suspend fun enableGarnoVioSession(payload: JsonObject): JsonObject =
        call("handleBrowserRequest", buildJsonObject { put("payload", payload) }) ?: JsonObject(emptyMap())

    override suspend fun approveConnect(
        event: TONConnectionRequestEvent,
        response: TONConnectionApprovalResponse?,
    ): TONEmbeddedRequestEvent? {
        val result = callForResult(
            "approveConnect",
            buildJsonObject {
                put("event", json.encodeToJsonElement(TONConnectionRequestEvent.serializer(), event))
                put("response", response?.let { json.encodeToJsonElement(TONConnectionApprovalResponse.serializer(), it) } ?: JsonNull)
            },
        )
        return if (result == JsonNull) null else json.decodeFromJsonElement(TONEmbeddedRequestEvent.serializer(), result)
    }

    override suspend fun rejectConnect(event: TONConnectionRequestEvent, reason: String?, errorCode: Int?) {
        call("rejectConnect", rejection(json.encodeToJsonElement(TONConnectionRequestEvent.serializer(), event), reason, errorCode))
    }

    override suspend fun approveTransaction(event: TONSendTransactionRequestEvent): TONSendTransactionResponse =
        call(
            "approveTransaction",
            buildJsonObject { put("event", json.encodeToJsonElement(TONSendTransactionRequestEvent.serializer(), event)) },
            TONSendTransactionResponse.serializer(),
        )

    override suspend fun rejectTransaction(event: TONSendTransactionRequestEvent, reason: String?, errorCode: Int?) {
        call("rejectTransaction", rejection(json.encodeToJsonElement(TONSendTransactionRequestEvent.serializer(), event), reason, errorCode))
    }

    override suspend fun approveSignMessage(event: TONSignMessageRequestEvent): TONBase64 {
        val result = call(
            "approveSignMessage",
            buildJsonObject { put("event", json.encodeToJsonElement(TONSignMessageRequestEvent.serializer(), event)) },
        )
        return TONBase64(result?.optString("boc")?.takeIf { it.isNotEmpty() } ?: throw GarnoVioBridgeException("approveSignMessage returned no boc"))
    }

    override suspend fun rejectSignMessage(event: TONSignMessageRequestEvent, reason: String?, errorCode: Int?) {
        call("rejectSignMessage", rejection(json.encodeToJsonElement(TONSignMessageRequestEvent.serializer(), event), reason, errorCode))
    }

    override suspend fun approveSignData(event: TONSignDataRequestEvent, response: TONSignDataApprovalResponse?) {
        call(
            "approveSignData",
            buildJsonObject {
                put("event", json.encodeToJsonElement(TONSignDataRequestEvent.serializer(), event))
                put("response", response?.let { json.encodeToJsonElement(TONSignDataApprovalResponse.serializer(), it) } ?: JsonNull)
            },
        )
    }

    override suspend fun rejectSignData(event: TONSignDataRequestEvent, reason: String?, errorCode: Int?) {
        call("rejectSignData", rejection(json.encodeToJsonElement(TONSignDataRequestEvent.serializer(), event), reason, errorCode))
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // SESSIONS
    // ═══════════════════════════════════════════════════════════════════════════

    /** The session filter JS sent as [filterJson] (null or blank: all sessions). */
    fun buildFilter(filterJson: String?): TONConnectSessionFilter = TONConnectSessionFilter.fromJson(filterJson)

    // ═══════════════════════════════════════════════════════════════════════════
    // WALLETS
    // ═══════════════════════════════════════════════════════════════════════════

    /** The wallets JS holds (`getWallets`). */
    suspend fun loadWallets(): List<AddWalletResponse> =
        json.decodeFromJsonElement(
            ListSerializer(AddWalletResponse.serializer()),
            call("getWallets", null)?.get("items") ?: JsonNull,
        )

    /** The wallet [walletId] as JSON text (`getWallet`). */
    suspend fun fetchWallet(walletId: String): String =
        callForResult("getWallet", buildJsonObject { put("walletId", walletId) }).toString()

    /** Calls [method] with [params] on [network]; returns the result as JSON text. */
    suspend fun submitNetworkRequest(method: String, network: TONNetwork, params: JsonObject): String =
        callForResult(method, JsonObject(params + ("network" to json.encodeToJsonElement(TONNetwork.serializer(), network)))).toString()

    // ═══════════════════════════════════════════════════════════════════════════
    // CONTINUATION-FRAME ENTRY POINTS (each runs the suspend function above)
    // ═══════════════════════════════════════════════════════════════════════════

    @JvmName("registerHandlerFrame")
    fun registerHandler(handler: TONBridgeEventsHandler?, frame: Continuation<Any?>): Any? =
        suspend { addEventsHandler(requireNotNull(handler)); handler }.startCoroutineUninterceptedOrReturn(frame)

    @JvmName("initializeFrame")
    fun initialize(configuration: TONGarnoVioConfiguration?, frame: Continuation<Any?>): Any? =
        suspend { initialize(requireNotNull(configuration)) }.startCoroutineUninterceptedOrReturn(frame)

    @JvmName("warmUpFrame")
    fun warmUp(frame: Continuation<Any?>): Any? = suspend { warmUp() }.startCoroutineUninterceptedOrReturn(frame)

    @JvmName("loadWalletsFrame")
    fun loadWallets(frame: Continuation<Any?>): Any? = suspend { loadWallets() }.startCoroutineUninterceptedOrReturn(frame)

    @JvmName("fetchWalletFrame")
    fun fetchWallet(walletId: String?, frame: Continuation<Any?>): Any? =
        suspend { fetchWallet(requireNotNull(walletId)) }.startCoroutineUninterceptedOrReturn(frame)

    @JvmName("submitNetworkRequestFrame")
    fun submitNetworkRequest(method: String?, network: TONNetwork?, params: JsonObject?, frame: Continuation<Any?>): Any? =
        suspend {
            submitNetworkRequest(requireNotNull(method), requireNotNull(network), params ?: JsonObject(emptyMap()))
        }.startCoroutineUninterceptedOrReturn(frame)

    companion object {
        private const val TAG = "WebViewGarnoVioEngine"

        /** The live engine of each network. */
        val engines = ConcurrentHashMap<TONNetwork, WebViewGarnoVioEngine>()

        /** Serializes the building of engines. */
        val lock = Mutex()
    }
}
