/*
 * Part of the stand-in, for tests and the example only, for the wallet engine's JavaScript bundle
 * (see JsEngineStandIn): its signers, adapters and wallets. Signers and adapters are objects the
 * Kotlin side holds by reference id (releaseRef drops them); wallets are kept in the page's state
 * under `wallet:<walletId>`, a wallet id being `<chainId>:<address>`. An address is the
 * user-friendly form of a digest of the adapter's version, key, subwallet id and domain. An app's
 * adapter is asked synchronously through the page's `GarnoVioNative` (publicKey, network, address)
 * and with requests (adapterStateInit, adapterSignTransaction, ...); an app's signer through
 * signWithCustomSigner. When a wallet is added or removed, the page stores its wallets under
 * `wallets` in the bridge storage (id, address, public key, version, network, and the keys of a
 * signer made from a mnemonic or a secret key), and init reads them back: a wallet of the app's
 * adapter or signer is listed, and signs again once the app adds it again. Other areas reuse
 * [wallet], [signTransaction], [adapterSignature] and [signWith].
 */
package standin

import io.ton.garnovio.api.ChainIds
import io.ton.garnovio.api.WalletVersions
import io.ton.garnovio.model.TONUserFriendlyAddress
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import standin.JsEngineStandIn.Companion.bytesJson
import standin.JsEngineStandIn.Companion.hex
import standin.JsEngineStandIn.Companion.int
import standin.JsEngineStandIn.Companion.publicKey
import standin.JsEngineStandIn.Companion.secretKey
import standin.JsEngineStandIn.Companion.sha
import standin.JsEngineStandIn.Companion.signature
import standin.JsEngineStandIn.Companion.str
import standin.JsEngineStandIn.Companion.unhex
import standin.JsEngineStandIn.Companion.words

private const val WALLET = "wallet:"
private const val WALLETS = "wallets"
private val ids = AtomicInteger()

internal val walletsMethods: Map<String, StandInMethod> = mapOf(
    "createSignerFromMnemonic" to { p -> newSigner(secretKey(words(p), p.str("mnemonicType"))) },
    "createSignerFromSecretKey" to { p -> newSigner(unhex(p.str("secretKey"))) },
    "createSignerFromCustom" to { p ->
        val signer = buildJsonObject { put("customSignerId", p.str("signerId")); put("publicKey", p.str("publicKey")) }
        buildJsonObject { put("signerId", newRef("signer", signer)); put("publicKey", p.str("publicKey")) }
    },
    "createAdapter" to { p -> createAdapter(p) },
    "addWallet" to { p -> walletResponse(addWallet(ref("adapter", p.str("adapterId")))) },
    "addKotlinWallet" to { p -> walletResponse(addWallet(kotlinAdapter(p.str("adapterId")))) },
    "getWallets" to { _ -> buildJsonObject { put("items", JsonArray(wallets().map(::walletResponse))) } },
    "getWallet" to { p -> state[WALLET + p.str("walletId")]?.let { walletResponse(it.jsonObject) } ?: JsonNull },
    "removeWallet" to { p -> state.remove(WALLET + p.str("walletId")); saveWallets(); JsonNull },
)

/** Keeps [value] as a reference of [kind] and returns its new id. */
private fun JsEngineStandIn.newRef(kind: String, value: JsonObject): String {
    val id = "$kind-${ids.incrementAndGet()}"
    refs[id] = JsonObject(value + ("kind" to JsonPrimitive(kind)))
    return id
}

/** The reference [id] of [kind]; throws when the page holds none. */
private fun JsEngineStandIn.ref(kind: String, id: String): JsonObject =
    refs[id]?.jsonObject?.takeIf { it.str("kind") == kind } ?: throw IllegalArgumentException("Unknown $kind: $id")

private fun JsEngineStandIn.newSigner(secret: ByteArray): JsonObject {
    val publicKey = hex(publicKey(secret))
    val id = newRef("signer", buildJsonObject { put("secretKey", hex(secret)); put("publicKey", publicKey) })
    return buildJsonObject { put("signerId", id); put("publicKey", publicKey) }
}

private fun JsEngineStandIn.createAdapter(p: JsonObject): JsonObject {
    val signer = ref("signer", p.str("signerId"))
    val version = p.str("version")
    require(version == WalletVersions.V4R2 || version == WalletVersions.V5R1) { "Unknown wallet version: $version" }
    val network = p["network"]!!.jsonObject
    val seed = "$version:${signer.str("publicKey")}:${p["walletId"]!!.jsonPrimitive.long}:${p["domain"] ?: ""}"
    val address = TONUserFriendlyAddress.format(
        p.int("workchain"),
        sha("SHA-256", seed.toByteArray()),
        bounceable = false,
        testnetOnly = network.str("chainId") == ChainIds.TESTNET,
    )
    val adapter = buildJsonObject {
        put("signer", signer)
        put("publicKey", signer.str("publicKey"))
        put("version", version)
        put("network", network)
        put("address", address.value)
    }
    return buildJsonObject { put("adapterId", newRef("adapter", adapter)); put("address", address.value) }
}

/** The app's adapter [adapterId], asked for its key, network, address and state init. */
private suspend fun JsEngineStandIn.kotlinAdapter(adapterId: String): JsonObject {
    val network = native("network", adapterId).jsonObject
    val testnet = network.str("chainId") == ChainIds.TESTNET
    return buildJsonObject {
        put("kotlinAdapterId", adapterId)
        put("publicKey", native("publicKey", adapterId))
        put("network", network)
        put("address", native("address", adapterId, testnet))
        put("stateInit", request("adapterStateInit", buildJsonObject { put("adapterId", adapterId) }))
    }
}

/** Asks the app's adapter [adapterId] for [method] synchronously, as the bundle does through `GarnoVioNative`. */
private fun JsEngineStandIn.native(method: String, adapterId: String, testnet: Boolean = false): JsonElement {
    val params = buildJsonObject { put("adapterId", adapterId); put("testnet", testnet) }
    val reply = Json.parseToJsonElement(native!!.adapterCallSync(method, params.toString())).jsonObject
    (reply["error"] as? JsonObject)?.let { throw IllegalStateException(it.str("message")) }
    return reply["result"] ?: JsonNull
}

/** Adds (or replaces) the wallet of [adapter] (an engine adapter or an app adapter's answers) and stores the wallets; returns its state. */
private suspend fun JsEngineStandIn.addWallet(adapter: JsonObject): JsonObject {
    val walletId = "${adapter["network"]!!.jsonObject.str("chainId")}:${adapter.str("address")}"
    val wallet = hold(JsonObject(adapter + ("walletId" to JsonPrimitive(walletId))))
    saveWallets()
    return wallet
}

/** Holds [wallet] in the page's state, after the wallets it holds; returns it. */
private fun JsEngineStandIn.hold(wallet: JsonObject): JsonObject =
    JsonObject(wallet + ("seq" to JsonPrimitive(ids.incrementAndGet()))).also { state[WALLET + wallet.str("walletId")] = it }

/** Stores the wallets without the app's adapter and signer ids, which a new engine doesn't know (storageSet). */
private suspend fun JsEngineStandIn.saveWallets() = save(
    WALLETS,
    JsonArray(
        wallets().map { wallet ->
            buildJsonObject {
                for (key in listOf("walletId", "address", "publicKey", "version", "network")) wallet[key]?.let { put(key, it) }
                (wallet["signer"] as? JsonObject)?.takeIf { "secretKey" in it }?.let { put("signer", it) }
            }
        },
    ),
)

/** Holds the wallets the page stored (storageGet), as init does. */
internal suspend fun JsEngineStandIn.loadWallets() {
    (load(WALLETS) as? JsonArray)?.forEach { hold(it.jsonObject) }
}

/** The wallet [walletId]; throws when the page holds none. */
fun JsEngineStandIn.wallet(walletId: String): JsonObject =
    state[WALLET + walletId]?.jsonObject ?: throw IllegalArgumentException("Unknown wallet: $walletId")

/** The wallets the page holds, in the order they were added. */
private fun JsEngineStandIn.wallets(): List<JsonObject> =
    state.filterKeys { it.startsWith(WALLET) }.values.map { it.jsonObject }.sortedBy { it.int("seq") }

/** A wallet as AddWalletResponse: `{walletId, wallet: {publicKey, version}}`. */
private fun walletResponse(wallet: JsonObject): JsonObject = buildJsonObject {
    put("walletId", wallet.str("walletId"))
    put("wallet", buildJsonObject { put("publicKey", wallet.str("publicKey")); put("version", wallet["version"] ?: JsonNull) })
}

/**
 * Signs [input] (a TONTransactionRequest's JSON) as the wallet [walletId] for [method]
 * (adapterSignTransaction or adapterSignMessage); returns the signed message in base64. An app
 * adapter's wallet asks the app; an engine wallet signs the input's digest with its signer and
 * gives the signature followed by the digest (a custom signer asks the app: signWithCustomSigner).
 */
suspend fun JsEngineStandIn.signTransaction(walletId: String, input: JsonObject, method: String = "adapterSignTransaction"): String {
    val wallet = wallet(walletId)
    adapterSignature(wallet, method, input)?.let { return it }
    val digest = sha("SHA-256", input.toString().toByteArray())
    return Base64.getEncoder().encodeToString(signWith(wallet, digest) + digest)
}

/**
 * What the app's adapter of [wallet] answers to [method] (an adapterSign* request) for [input];
 * null for a wallet of an engine adapter. Throws when the adapter signs nothing.
 */
suspend fun JsEngineStandIn.adapterSignature(wallet: JsonObject, method: String, input: JsonObject): String? {
    val adapterId = wallet.str("kotlinAdapterId").ifEmpty { return null }
    val signed = request(method, buildJsonObject { put("adapterId", adapterId); put("input", input.toString()) })
    return (signed as? JsonPrimitive)?.contentOrNull ?: throw IllegalStateException("The adapter signed nothing")
}

/**
 * [data] signed by [wallet]'s signer: with its secret key, or by the app's custom signer. A wallet
 * of the app's that the page read back from its storage has none until the app adds it again.
 */
suspend fun JsEngineStandIn.signWith(wallet: JsonObject, data: ByteArray): ByteArray {
    val signer = wallet["signer"] as? JsonObject ?: throw IllegalStateException("Add wallet ${wallet.str("walletId")} again to sign with it")
    val secret = signer.str("secretKey")
    if (secret.isNotEmpty()) return signature(unhex(secret), data)
    val params = buildJsonObject { put("signerId", signer.str("customSignerId")); put("data", bytesJson(data)) }
    return unhex(request("signWithCustomSigner", params).jsonPrimitive.content)
}
