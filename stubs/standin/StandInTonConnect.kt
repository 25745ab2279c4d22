/*
 * Part of the stand-in, for tests and the example only, for the wallet engine's JavaScript bundle
 * (see JsEngineStandIn): its TON Connect side for the in-app browser. A page's bridge request
 * (handleBrowserRequest) becomes a request event for the Kotlin side (connectRequest,
 * sendTransactionRequest, signMessageRequest, signDataRequest; its id is the page's messageId),
 * and the call answers the page, in TON Connect's shapes, once the app approves or rejects that
 * event. Sessions go to the app's session manager (the session* requests) when the configuration
 * has one, else to the `sessions` entry of the bridge storage, so that they outlive the engine.
 * The tab's session is the latest of those of its domain, the host of the last page event's URL
 * (sessionList with a domain filter): a page that reloads after a new engine restores it, and a
 * page's disconnect removes it. Signatures come from the wallets of StandInWallets
 * (signTransaction, signWith, or the app's adapter).
 */
package standin

import io.ton.garnovio.model.TONUserFriendlyAddress
import java.net.URI
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import standin.JsEngineStandIn.Companion.hex
import standin.JsEngineStandIn.Companion.sha
import standin.JsEngineStandIn.Companion.str
import standin.JsEngineStandIn.Companion.unhex

private const val SESSIONS = "sessions"
private const val PAGE_URL = "page:url"

/** TON Connect's error codes the stand-in answers with. */
private const val UNKNOWN_APP = 100
private const val USER_REJECTS = 300
private const val METHOD_NOT_SUPPORTED = 400

/** A page request waiting for the app: the TON Connect id to answer and what the page sent. */
private class Waiting(val rpcId: String, val sent: JsonElement) {
    val answer = CompletableDeferred<JsonObject>()
}

private val waiting = ConcurrentHashMap<Pair<JsEngineStandIn, String>, Waiting>()

internal val tonConnectMethods: Map<String, StandInMethod> = mapOf(
    "emitBrowserPageStarted" to { p -> page("started", p.str("url")) },
    "emitBrowserPageFinished" to { p -> page("finished", p.str("url")) },
    "emitBrowserBridgeRequest" to { _ -> JsonNull },
    "handleBrowserRequest" to { p -> browserRequest(p["payload"]!!.jsonObject) },
    "listSessions" to { _ -> buildJsonObject { put("items", sessions("sessionList", JsonObject(emptyMap()))) } },
    "approveConnect" to { p -> approveConnect(p) },
    "rejectConnect" to { p -> reject(p, connect = true) },
    // The signed transaction goes to the network through the app's API client before the page hears of it.
    "approveTransaction" to { p -> approveSigned(p) { signAndSend(it.str("walletId"), it["request"]!!.jsonObject) } },
    "rejectTransaction" to { p -> reject(p) },
    "approveSignMessage" to { p ->
        approveSigned(p) { event ->
            buildJsonObject { put("boc", signTransaction(event.str("walletId"), event["request"]!!.jsonObject, "adapterSignMessage")) }
        }
    },
    "rejectSignMessage" to { p -> reject(p) },
    "approveSignData" to { p -> approveSignData(p) },
    "rejectSignData" to { p -> reject(p) },
)

private fun JsEngineStandIn.page(kind: String, url: String): JsonElement {
    state[PAGE_URL] = JsonPrimitive(url)
    state["page:$kind"] = JsonPrimitive(url)
    return JsonNull
}

/** The host of the page the browser shows. */
private fun JsEngineStandIn.domain(): String =
    (state[PAGE_URL] as? JsonPrimitive)?.content?.let { URI(it).host } ?: throw IllegalStateException("No page loaded")

private suspend fun JsEngineStandIn.browserRequest(payload: JsonObject): JsonElement {
    val messageId = payload.str("messageId")
    val params = payload["params"] as? JsonObject ?: JsonObject(emptyMap())
    return when (val method = payload.str("method")) {
        "connect" -> connect(messageId, payload.str("frameId"), params["request"]!!.jsonObject)
        "restoreConnection" -> tabSession()?.let { connected(messageId, wallet(it.str("walletId")), null) }
            ?: connectEvent("connect_error", messageId, error(UNKNOWN_APP, "No session to restore"))
        "send" -> send(messageId, params)
        else -> throw IllegalArgumentException("Unknown bridge method: $method")
    }
}

private suspend fun JsEngineStandIn.connect(messageId: String, tabId: String, request: JsonObject): JsonElement {
    val domain = domain()
    val dApp = buildJsonObject {
        put("name", URI(request.str("manifestUrl")).host ?: domain)
        put("url", state[PAGE_URL]!!)
    }
    val items = request["items"]?.jsonArray ?: JsonArray(emptyList())
    val event = buildJsonObject {
        put("id", messageId)
        put("messageId", messageId)
        put("requestedItems", items)
        put("preview", buildJsonObject {
            put("permissions", JsonArray(items.map { buildJsonObject { put("name", it.jsonObject.str("name")) } }))
            put("dAppInfo", dApp)
        })
        put("domain", domain)
        put("isJsBridge", true)
        put("tabId", tabId)
        put("dAppInfo", dApp)
    }
    return ask("connectRequest", event, messageId, request)
}

/** Sends the request [event] to the Kotlin side; suspends until the app's answer for the page. */
private suspend fun JsEngineStandIn.ask(type: String, event: JsonObject, rpcId: String, sent: JsonElement): JsonElement {
    check(listening) { "No events handler listens for $type" }
    val wait = Waiting(rpcId, sent).also { waiting[this to event.str("id")] = it }
    event(type, event, event.str("walletId").ifEmpty { null })
    return wait.answer.await()
}

/** Answers the page request of [event] with what [reply] makes of it; a local request (no page) has none. */
private fun JsEngineStandIn.answer(event: JsonObject, reply: (Waiting) -> JsonObject) {
    waiting.remove(this to event.str("id"))?.let { it.answer.complete(reply(it)) }
}

private fun error(code: Int, message: String) = buildJsonObject { put("code", code); put("message", message) }

/** The page's TON Connect reply to request [id] that failed with [error]. */
private fun failed(id: String, error: JsonObject) = buildJsonObject { put("error", error); put("id", id) }

private fun connectEvent(type: String, id: String, payload: JsonObject) =
    buildJsonObject { put("event", type); put("id", id); put("payload", payload) }

/** The page's connect event for [wallet]: its ton_addr item, and the app's [proof] if any. */
private fun JsEngineStandIn.connected(id: String, wallet: JsonObject, proof: JsonElement?): JsonObject {
    val stateInit = wallet["stateInit"]?.takeIf { it != JsonNull } ?: JsonPrimitive(
        Base64.getEncoder().encodeToString(sha("SHA-256", "${wallet["version"]}:${wallet.str("publicKey")}".toByteArray())),
    )
    val address = buildJsonObject {
        put("name", "ton_addr")
        put("address", raw(wallet.str("address")))
        put("network", wallet["network"]!!.jsonObject.str("chainId"))
        put("publicKey", wallet.str("publicKey"))
        put("walletStateInit", stateInit)
    }
    val items = listOfNotNull(address, proof?.let { buildJsonObject { put("name", "ton_proof"); put("proof", it) } })
    val device = buildJsonObject { put("features", (state["init"] as? JsonObject)?.get("features") ?: JsonArray(emptyList())) }
    return connectEvent("connect", id, buildJsonObject { put("items", JsonArray(items)); put("device", device) })
}

private fun raw(address: String) = TONUserFriendlyAddress(address).let { "${it.workchain}:${hex(it.hash)}" }

private suspend fun JsEngineStandIn.approveConnect(p: JsonObject): JsonElement {
    val event = p["event"]!!.jsonObject
    val wallet = wallet(event.str("walletId"))
    val sessionId = hex(sha("SHA-256", "${event.str("walletId")}:${event.str("domain")}:${event.str("id")}".toByteArray()))
    sessions(
        "sessionCreate",
        buildJsonObject {
            put("sessionId", sessionId)
            put("dAppInfo", event["dAppInfo"] ?: JsonNull)
            put("walletId", event.str("walletId"))
            put("walletSessionsDir", "sessions/${event.str("walletId")}")
            put("strictHostChecking", true)
        },
    )
    val asked = event["requestedItems"]?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.str("name") == "ton_proof" }
    val proof = (p["response"] as? JsonObject)?.get("proof") ?: asked?.let { tonProof(wallet, event.str("domain"), it.str("payload")) }
    answer(event) { connected(it.rpcId, wallet, proof) }
    return event["embeddedRequest"] ?: JsonNull
}

private fun JsEngineStandIn.reject(p: JsonObject, connect: Boolean = false): JsonElement {
    val event = p["event"]!!.jsonObject
    val error = error(
        (p["errorCode"] as? JsonPrimitive)?.intOrNull ?: USER_REJECTS,
        p.str("reason").ifEmpty { "User rejected the request" },
    )
    answer(event) { if (connect) connectEvent("connect_error", it.rpcId, error) else failed(it.rpcId, error) }
    return JsonNull
}

/** Approves the event of [p] with what [sign] makes of it ({boc, ...}), answers the page with the BOC, returns that. */
private suspend fun JsEngineStandIn.approveSigned(p: JsonObject, sign: suspend (JsonObject) -> JsonObject): JsonObject {
    val event = p["event"]!!.jsonObject
    val signed = sign(event)
    answer(event) { buildJsonObject { put("result", signed["boc"]!!); put("id", it.rpcId) } }
    return signed
}

/** Signs the event's data (or takes the app's signed [response]) and answers the page. */
private suspend fun JsEngineStandIn.approveSignData(p: JsonObject): JsonElement {
    val event = p["event"]!!.jsonObject
    val wallet = wallet(event.str("walletId"))
    val response = p["response"] as? JsonObject ?: signData(wallet, event)
    answer(event) {
        buildJsonObject {
            put("id", it.rpcId)
            put("result", buildJsonObject {
                put("signature", Base64.getEncoder().encodeToString(unhex(response.str("signature"))))
                put("address", raw(wallet.str("address")))
                put("timestamp", response["timestamp"]!!)
                put("domain", response.str("domain"))
                put("payload", it.sent)
            })
        }
    }
    return JsonNull
}

/** The signature of the event's payload, timestamp and domain by [wallet]: its signer or the app's adapter. */
private suspend fun JsEngineStandIn.signData(wallet: JsonObject, event: JsonObject): JsonObject {
    val timestamp = System.currentTimeMillis() / 1000
    val domain = event.str("domain")
    val hash = sha("SHA-256", "$timestamp:$domain:${event["payload"]}".toByteArray())
    val prepared = buildJsonObject {
        put("address", wallet.str("address")); put("timestamp", timestamp); put("domain", domain)
        put("payload", event["payload"]!!); put("hash", hex(hash))
    }
    val signature = adapterSignature(wallet, "adapterSignData", prepared) ?: hex(signWith(wallet, hash))
    return buildJsonObject { put("signature", signature); put("timestamp", timestamp); put("domain", domain) }
}

/** The wallet's TON proof of [payload] for [domain]: by its signer, or by the app's adapter (adapterSignTonProof). */
private suspend fun JsEngineStandIn.tonProof(wallet: JsonObject, domain: String, payload: String): JsonObject {
    val timestamp = System.currentTimeMillis() / 1000
    val address = TONUserFriendlyAddress(wallet.str("address"))
    val message = buildJsonObject {
        put("workchain", address.workchain); put("addressHash", hex(address.hash)); put("timestamp", timestamp)
        put("domain", buildJsonObject { put("lengthBytes", domain.toByteArray().size); put("value", domain) })
        put("payload", payload); put("stateInit", wallet["stateInit"] ?: JsonPrimitive(""))
    }
    val signature = adapterSignature(wallet, "adapterSignTonProof", message)
        ?: hex(signWith(wallet, sha("SHA-256", message.toString().toByteArray())))
    return buildJsonObject { put("timestamp", timestamp); put("domain", message["domain"]!!); put("payload", payload); put("signature", signature) }
}

/** A page's `send` ({method, params: [JSON text], id}) of the tab's session. */
private suspend fun JsEngineStandIn.send(messageId: String, message: JsonObject): JsonElement {
    val rpcId = message.str("id")
    val method = message.str("method")
    val session = tabSession() ?: return failed(rpcId, error(UNKNOWN_APP, "No session for ${domain()}"))
    val walletId = session.str("walletId")
    if (method == "disconnect") {
        sessions("sessionRemove", buildJsonObject { put("sessionId", session.str("sessionId")) })
        if (listening) {
            event("disconnect", buildJsonObject {
                put("id", messageId); put("preview", JsonObject(emptyMap())); put("walletId", walletId)
                put("domain", domain()); put("isJsBridge", true); put("sessionId", session.str("sessionId"))
            }, walletId)
        }
        return buildJsonObject { put("result", JsonObject(emptyMap())); put("id", rpcId) }
    }
    val sent = (message["params"] as? JsonArray)?.firstOrNull()?.jsonPrimitive?.content?.let { Json.parseToJsonElement(it).jsonObject }
        ?: return failed(rpcId, error(1, "No params for $method"))
    val wallet = wallet(walletId)
    val common = buildJsonObject {
        put("id", messageId); put("messageId", messageId); put("walletId", walletId); put("walletAddress", wallet.str("address"))
        put("domain", domain()); put("isJsBridge", true); put("sessionId", session.str("sessionId"))
    }
    return when (method) {
        "sendTransaction", "signMessage" -> {
            val request = buildJsonObject {
                put("messages", JsonArray(sent["messages"]!!.jsonArray.map { m ->
                    val msg = m.jsonObject
                    buildJsonObject {
                        put("address", msg.str("address")); put("amount", msg.str("amount"))
                        msg["payload"]?.let { put("payload", it) }; msg["stateInit"]?.let { put("stateInit", it) }
                    }
                }))
                sent["valid_until"]?.let { put("validUntil", it) }
                sent["network"]?.let { put("network", buildJsonObject { put("chainId", it) }) }
                sent["from"]?.let { put("fromAddress", it) }
            }
            val preview = buildJsonObject { put("data", preview(walletId, request)) }
            val event = JsonObject(common + mapOf("request" to request, "preview" to preview))
            ask(if (method == "sendTransaction") "sendTransactionRequest" else "signMessageRequest", event, rpcId, sent)
        }
        "signData" -> {
            val type = sent.str("type")
            val value = buildJsonObject {
                when (type) {
                    "text" -> put("content", sent.str("text"))
                    "binary" -> put("content", sent.str("bytes"))
                    "cell" -> { put("schema", sent.str("schema")); put("content", sent.str("cell")) }
                    else -> throw IllegalArgumentException("Unknown sign-data type: $type")
                }
            }
            val data = buildJsonObject { put("type", type); put("value", value) }
            val payload = buildJsonObject { put("data", data); sent["from"]?.let { put("fromAddress", it) } }
            val event = JsonObject(common + mapOf("payload" to payload, "preview" to buildJsonObject { put("data", data) }))
            ask("signDataRequest", event, rpcId, sent)
        }
        else -> failed(rpcId, error(METHOD_NOT_SUPPORTED, "Method not supported: $method"))
    }
}

/** The session of the tab's page: the latest of its domain's sessions (sessionList), or null. */
private suspend fun JsEngineStandIn.tabSession(): JsonObject? {
    val filter = buildJsonObject { put("filter", buildJsonObject { put("domain", domain()) }) }
    return (sessions("sessionList", filter) as JsonArray).lastOrNull()?.jsonObject
}

/**
 * Runs the session request [method] on the app's session manager or, without one, on the stored
 * sessions, each kept as created with the domain of its dApp's URL (a filter's fields must equal
 * the session's).
 */
private suspend fun JsEngineStandIn.sessions(method: String, params: JsonObject): JsonElement {
    val managed = ((state["init"] as? JsonObject)?.get("sessionManager") as? JsonPrimitive)?.booleanOrNull == true
    if (managed) return request(method, params)
    val stored = (load(SESSIONS) as? JsonArray)?.map { it.jsonObject }.orEmpty()
    val others = stored.filter { it.str("sessionId") != params.str("sessionId") }
    return when (method) {
        "sessionCreate" -> {
            val domain = URI(params["dAppInfo"]!!.jsonObject.str("url")).host
            JsonObject(params + ("domain" to JsonPrimitive(domain))).also { save(SESSIONS, JsonArray(others + it)) }
        }
        "sessionList" -> {
            val filter = params["filter"] as? JsonObject ?: JsonObject(emptyMap())
            JsonArray(stored.filter { session -> filter.all { (key, value) -> value == JsonNull || session[key] == value } })
        }
        "sessionRemove" -> { save(SESSIONS, JsonArray(others)); JsonNull }
        else -> throw IllegalArgumentException("Unknown session request: $method")
    }
}
