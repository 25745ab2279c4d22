/*
 * Stand-in, for tests and the example only, for the wallet engine's JavaScript bundle, which is
 * built elsewhere and can't run under Robolectric. It plays the page's side of the engine's
 * WebMessagePort with the message shapes written in WebViewGarnoVioEngine's KDoc: it answers the
 * calls the Kotlin side makes, each answer computed from its request, and sends its own requests
 * (storage, ...) to the Kotlin side as the real bundle does. It does no real TON cryptography:
 * keys and signatures are SHA digests of their inputs.
 */
package standin

import android.webkit.WebMessage
import android.webkit.WebMessagePort
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.model.TONUserFriendlyAddress
import app.engine2.WebViewInjectedBridge
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.robolectric.fakes.RoboWebMessagePort

/** A method the Kotlin side calls: computes its result from the call's params. */
typealias StandInMethod = suspend JsEngineStandIn.(JsonObject) -> JsonElement

class JsEngineStandIn private constructor(
    private val port: WebMessagePort,
    /** The page's `window.GarnoVioNative` (the engine's WebViewInjectedBridge), for synchronous adapter calls. */
    val native: WebViewInjectedBridge?,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val pending = ConcurrentHashMap<String, CompletableDeferred<JsonObject>>()
    private val nextId = AtomicInteger()

    /** The methods the Kotlin side calls, by name; each area of the engine adds its own map. */
    private val methods: Map<String, StandInMethod> = coreMethods + streamingMethods + providersMethods + walletsMethods + transfersMethods + tonConnectMethods

    /** Whether the Kotlin side listens for request events (attachEventListeners). */
    @Volatile var listening = false

    /** The page's own state, kept in memory as the bundle keeps it. */
    val state = ConcurrentHashMap<String, JsonElement>()

    /** Objects the Kotlin side holds by reference id (releaseRef drops them). */
    val refs = ConcurrentHashMap<String, JsonElement>()

    private fun receive(text: String) {
        val message = Json.parseToJsonElement(text).jsonObject
        val id = message.str("id")
        when (message.str("kind")) {
            "response" -> pending.remove(id)?.complete(message)
            "call" -> scope.launch {
                val method = message.str("method")
                val reply = try {
                    val handler = methods[method] ?: throw IllegalArgumentException("Unknown method: $method")
                    val params = message["params"] as? JsonObject ?: JsonObject(emptyMap())
                    buildJsonObject { put("kind", "response"); put("id", id); put("result", handler(params)) }
                } catch (e: Exception) {
                    buildJsonObject {
                        put("kind", "response"); put("id", id)
                        put("error", buildJsonObject { put("message", e.message ?: e.toString()) })
                    }
                }
                send(reply)
            }
        }
    }

    /** Sends a request to the Kotlin side and suspends until its answer; throws its error. */
    suspend fun request(method: String, params: JsonObject): JsonElement {
        val id = "js${nextId.incrementAndGet()}"
        val answer = CompletableDeferred<JsonObject>().also { pending[id] = it }
        send(buildJsonObject { put("kind", "request"); put("id", id); put("method", method); put("params", params) })
        val reply = answer.await()
        (reply["error"] as? JsonObject)?.let { throw IllegalStateException(it.str("message")) }
        return reply["result"] ?: JsonNull
    }

    /** Sends an event of [type] to the Kotlin side. */
    fun event(type: String, data: JsonElement, walletId: String? = null) =
        send(buildJsonObject { put("kind", "event"); put("type", type); put("walletId", walletId); put("data", data) })

    private fun send(message: JsonObject) = port.postMessage(WebMessage(message.toString()))

    companion object {
        private val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "js-engine").apply { isDaemon = true } }
            .asCoroutineDispatcher()
        private val random = SecureRandom()

        private val coreMethods: Map<String, StandInMethod> = mapOf(
            "init" to { p -> state["network"] = p["network"] ?: JsonNull; state["init"] = p; loadWallets(); JsonNull },
            "attachEventListeners" to { _ -> listening = true; JsonNull },
            "detachEventListeners" to { _ -> listening = false; JsonNull },
            "createMnemonic" to { p -> JsonArray(List(p.int("count")) { JsonPrimitive(word()) }) },
            "mnemonicToKeyPair" to { p ->
                // KeyPairResponse: each key a JSON array of byte values.
                val secret = secretKey(words(p), p.str("mnemonicType"))
                buildJsonObject { put("publicKey", bytesJson(publicKey(secret))); put("secretKey", bytesJson(secret)) }
            },
            "sign" to { p ->
                val (secret, data) = listOf("secretKey", "data")
                    .map { key -> p[key]!!.jsonArray.map { it.jsonPrimitive.int.toByte() }.toByteArray() }
                JsonPrimitive(hex(signature(secret, data)))
            },
            "releaseRef" to { p -> JsonPrimitive(refs.remove(p.str("id")) != null) },
        )
        private const val CONSONANTS = "bcdfghklmnprstvz"
        private const val VOWELS = "aeiou"

        /** The engine of the page that holds [port] now; null before the first page load. */
        @Volatile
        var current: JsEngineStandIn? = null
            private set

        /** Starts the stand-in on the port the engine handed to the page. */
        fun attach(port: RoboWebMessagePort, native: WebViewInjectedBridge? = null) {
            val engine = JsEngineStandIn(port, native)
            port.setWebMessageCallback(
                object : WebMessagePort.WebMessageCallback() {
                    override fun onMessage(port: WebMessagePort?, message: WebMessage?) {
                        message?.data?.let(engine::receive)
                    }
                },
            )
            current = engine
        }

        /** The words of a request's `mnemonic`. */
        fun words(p: JsonObject): List<String> = p["mnemonic"]!!.jsonArray.map { it.jsonPrimitive.content }

        /** The secret key of [words]: a digest of the words and their mnemonic [type]. */
        fun secretKey(words: List<String>, type: String): ByteArray =
            sha("SHA-256", "$type:${words.joinToString(" ")}".toByteArray())

        /** The public key of [secret]: a digest of it. */
        fun publicKey(secret: ByteArray): ByteArray = sha("SHA-256", secret)

        /** The signature of [data] by [secret]: a digest of both. */
        fun signature(secret: ByteArray, data: ByteArray): ByteArray = sha("SHA-512", secret + data)

        /** Bytes as the bridge carries them: a JSON array of unsigned byte values. */
        fun bytesJson(bytes: ByteArray): JsonArray = JsonArray(bytes.map { JsonPrimitive(it.toInt() and 0xff) })

        private fun word(): String = buildString {
            repeat(2 + random.nextInt(2)) {
                append(CONSONANTS[random.nextInt(CONSONANTS.length)]).append(VOWELS[random.nextInt(VOWELS.length)])
            }
        }

        fun sha(algorithm: String, data: ByteArray): ByteArray = MessageDigest.getInstance(algorithm).digest(data)

        /** The user-friendly address (workchain 0, bounceable) whose hash is a digest of [seed]; testnet-only when [testnet]. */
        fun address(seed: String, testnet: Boolean = false): TONUserFriendlyAddress =
            TONUserFriendlyAddress.format(0, sha("SHA-256", seed.toByteArray()), testnetOnly = testnet)

        fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

        fun unhex(text: String): ByteArray = text.removePrefix("0x").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        fun JsonObject.str(key: String): String = optString(key)

        fun JsonObject.int(key: String): Int = this[key]!!.jsonPrimitive.int
    }
}
