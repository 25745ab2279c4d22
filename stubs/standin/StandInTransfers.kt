/*
 * Part of the stand-in, for tests and the example only, for the wallet engine's JavaScript bundle
 * (see JsEngineStandIn): its transfers and assets. A transfer's transaction is built from the
 * request's fields, each message body (a comment, a jetton or NFT transfer) written as base64 of
 * its 32-bit op code followed by its fields as JSON text (a comment: the op 0 and the text), as
 * no real cells are built. What the real bundle asks the app's API client is asked with the
 * walletClient* requests: emulation for a preview, the BOC signed by the wallet's adapter or
 * signer (signTransaction) for a send, the balance, NFTs, and the jetton wallets' addresses and
 * balances (get-methods `get_wallet_address` and `get_wallet_data`). The page lists as a wallet's
 * jettons those it has used for it (transfers, balances, wallet addresses), kept in its state.
 */
package standin

import io.ton.garnovio.model.TONUserFriendlyAddress
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import standin.JsEngineStandIn.Companion.sha
import standin.JsEngineStandIn.Companion.str

private const val JETTONS = "jettons:"
private const val OP_COMMENT = 0
private const val OP_JETTON_TRANSFER = 0x0f8a7ea5
private const val OP_NFT_TRANSFER = 0x5fcc3d14

/** TON attached to a jetton transfer, and to an NFT transfer that names none, for the fees. */
private const val JETTON_TRANSFER_TON = "50000000"
private const val NFT_TRANSFER_TON = "100000000"
private val eventIds = AtomicInteger()

internal val transfersMethods: Map<String, StandInMethod> = mapOf(
    "createTransferTon" to { p ->
        val payload = p["body"]?.jsonPrimitive?.content ?: p["comment"]?.let { comment(it.jsonPrimitive.content) }
        transaction(p, listOf(message(p.str("recipientAddress"), p.str("transferAmount"), payload, p["stateInit"])))
    },
    "createTransferMultiTon" to { p ->
        transaction(
            p,
            p["messages"]!!.jsonArray.map {
                val m = it.jsonObject
                message(m.str("address"), m.str("amount"), m["payload"]?.jsonPrimitive?.content, m["stateInit"], m["extraCurrency"])
            },
        )
    },
    "createTransferJetton" to { p ->
        val owner = wallet(p.str("walletId")).str("address")
        val fields = buildJsonObject {
            put("queryId", "0")
            put("amount", amount(p.str("transferAmount")))
            put("destination", address(p.str("recipientAddress")))
            put("responseDestination", owner)
            put("forwardTonAmount", "1")
            p["comment"]?.let { put("forwardPayload", comment(it.jsonPrimitive.content)) }
        }
        val jettonWallet = jettonWallet(p.str("walletId"), p.str("jettonAddress"))
        transaction(p, listOf(message(jettonWallet, JETTON_TRANSFER_TON, body(OP_JETTON_TRANSFER, fields))))
    },
    "createTransferNft" to { p ->
        val fields = buildJsonObject {
            put("queryId", "0")
            put("newOwner", address(p.str("recipientAddress")))
            put("responseDestination", wallet(p.str("walletId")).str("address"))
            put("forwardAmount", "1")
            p["comment"]?.let { put("forwardPayload", comment(it.jsonPrimitive.content)) }
        }
        val attached = p["transferAmount"]?.jsonPrimitive?.content ?: NFT_TRANSFER_TON
        transaction(p, listOf(message(p.str("nftAddress"), attached, body(OP_NFT_TRANSFER, fields))))
    },
    "createTransferNftRaw" to { p ->
        val m = p["message"]!!.jsonObject
        address(m.str("newOwner"))
        transaction(p, listOf(message(p.str("nftAddress"), p.str("transferAmount"), body(OP_NFT_TRANSFER, m))))
    },
    "getTransactionPreview" to { p -> preview(p.str("walletId"), p["transactionContent"]!!.jsonObject) },
    "sendTransaction" to { p -> signAndSend(p.str("walletId"), p["transactionContent"]!!.jsonObject) },
    "handleNewTransaction" to { p ->
        val walletId = p.str("walletId")
        val transaction = p["transactionContent"]!!.jsonObject
        val event = buildJsonObject {
            put("id", "local-tx-${eventIds.incrementAndGet()}")
            put("preview", buildJsonObject { put("data", preview(walletId, transaction)) })
            put("request", transaction)
            put("walletAddress", wallet(walletId).str("address"))
            put("walletId", walletId)
            put("isLocal", true)
        }
        if (listening) event("sendTransactionRequest", event, walletId)
        JsonNull
    },
    "getBalance" to { p ->
        val walletId = p.str("walletId")
        request("walletClientGetBalance", buildJsonObject { put("walletId", walletId); put("address", wallet(walletId).str("address")) })
    },
    "getJettonWalletAddress" to { p -> JsonPrimitive(jettonWallet(p.str("walletId"), p.str("jettonAddress"))) },
    "getJettonBalance" to { p ->
        val walletId = p.str("walletId")
        JsonPrimitive(jettonBalance(walletId, jettonWallet(walletId, p.str("jettonAddress"))))
    },
    "getJettons" to { p ->
        val walletId = p.str("walletId")
        val pagination = p["pagination"] as? JsonObject ?: JsonObject(emptyMap())
        val masters = knownJettons(walletId).drop(pagination.opt("offset") ?: 0).take(pagination.opt("limit") ?: Int.MAX_VALUE)
        val book = mutableMapOf<String, JsonElement>()
        val jettons = masters.map { master ->
            val jettonWallet = jettonWallet(walletId, master)
            book[master] = bookEntry(master, "jetton_master")
            book[jettonWallet] = bookEntry(jettonWallet, "jetton_wallet")
            buildJsonObject {
                put("address", master)
                put("walletAddress", jettonWallet)
                put("balance", jettonBalance(walletId, jettonWallet))
                put("info", JsonObject(emptyMap()))
                put("isVerified", false)
                put("prices", JsonArray(emptyList()))
            }
        }
        buildJsonObject { put("addressBook", JsonObject(book)); put("jettons", JsonArray(jettons)) }
    },
    "getNfts" to { p ->
        val walletId = p.str("walletId")
        val query = buildJsonObject {
            put("ownerAddress", wallet(walletId).str("address"))
            put("pagination", p["pagination"] ?: JsonNull)
        }
        request("walletClientNftItemsByOwner", buildJsonObject { put("walletId", walletId); put("request", query) })
    },
    "getNft" to { p ->
        // No wallet is named: the client of the page's network is picked by the chain id before the colon.
        val address = p.str("address")
        val walletId = "${(state["network"] as JsonObject).str("chainId")}:$address"
        val query = buildJsonObject { put("address", address); put("pagination", buildJsonObject { put("limit", 1) }) }
        val found = request("walletClientNftItemsByAddress", buildJsonObject { put("walletId", walletId); put("request", query) })
        found.jsonObject["nfts"]!!.jsonArray.firstOrNull() ?: JsonNull
    },
)

/** The transaction of the wallet that [p] names sending [messages] (TONTransactionRequest). */
private fun JsEngineStandIn.transaction(p: JsonObject, messages: List<JsonObject>): JsonObject {
    val wallet = wallet(p.str("walletId"))
    return buildJsonObject {
        put("messages", JsonArray(messages))
        put("network", wallet["network"]!!)
        put("fromAddress", wallet.str("address"))
    }
}

/** A message of [amount] nanotons to [to] (TONTransactionRequestMessage); the address and amount are checked. */
private fun message(
    to: String,
    amount: String,
    payload: String? = null,
    stateInit: JsonElement? = null,
    extraCurrency: JsonElement? = null,
): JsonObject = buildJsonObject {
    put("address", address(to))
    put("amount", amount(amount))
    payload?.let { put("payload", it) }
    stateInit?.let { put("stateInit", it) }
    extraCurrency?.let { put("extraCurrency", it) }
}

/** [text] when it is a valid user-friendly address; throws otherwise. */
private fun address(text: String): String = TONUserFriendlyAddress.parse(text).value

/** [text] when it is a whole number of nano units, not negative; throws otherwise. */
private fun amount(text: String): String {
    require((text.toBigIntegerOrNull()?.signum() ?: -1) >= 0) { "Invalid amount: '$text'" }
    return text
}

private fun comment(text: String): String =
    Base64.getEncoder().encodeToString(ByteBuffer.allocate(4).putInt(OP_COMMENT).array() + text.toByteArray())

/** A message body: [op] followed by [fields] as JSON text, in base64. */
private fun body(op: Int, fields: JsonObject): String =
    Base64.getEncoder().encodeToString(ByteBuffer.allocate(4).putInt(op).array() + fields.toString().toByteArray())

private fun bookEntry(address: String, kind: String) = buildJsonObject {
    put("interfaces", buildJsonArray { add(JsonPrimitive(kind)) })
    put("address", address)
}

private fun JsonObject.opt(key: String): Int? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.int

/**
 * Signs [transaction] as the wallet [walletId] (signTransaction) and sends it through the app's API
 * client (walletClientSendBoc); returns TONSendTransactionResponse.
 */
internal suspend fun JsEngineStandIn.signAndSend(walletId: String, transaction: JsonObject): JsonObject {
    val boc = signTransaction(walletId, transaction)
    val sent = request("walletClientSendBoc", buildJsonObject { put("walletId", walletId); put("boc", boc) }).jsonObject
    return buildJsonObject { put("boc", boc); put("normalizedBoc", boc); put("normalizedHash", sent.str("result")) }
}

/**
 * The emulated outcome of [transaction] by wallet [walletId] (TONTransactionEmulatedPreview): its
 * external message, with a zero signature, is emulated by the app's API client; a success gives
 * the TON the wallet sends, an emulation error a failure with that error.
 */
internal suspend fun JsEngineStandIn.preview(walletId: String, transaction: JsonObject): JsonObject {
    val address = wallet(walletId).str("address")
    val message = ByteArray(64) + sha("SHA-256", transaction.toString().toByteArray())
    val emulation = request(
        "walletClientFetchEmulation",
        buildJsonObject {
            put("walletId", walletId)
            put("messageBoc", Base64.getEncoder().encodeToString(message))
            put("ignoreSignature", true)
        },
    ).jsonObject
    if (emulation.str("result") != "success") {
        val error = emulation["emulationError"]!!.jsonObject
        return buildJsonObject {
            put("result", "failure")
            put("error", buildJsonObject { put("code", error["code"]!!); put("message", error["message"]!!) })
        }
    }
    val sent = transaction["messages"]!!.jsonArray.sumOf { BigInteger(it.jsonObject.str("amount")) }
    return buildJsonObject {
        put("result", "success")
        put(
            "moneyFlow",
            buildJsonObject {
                put("outputs", sent.toString())
                put("inputs", "0")
                put("allJettonTransfers", JsonArray(emptyList()))
                put("ourTransfers", JsonArray(emptyList()))
                put("ourAddress", address)
            },
        )
    }
}

/** The jetton masters the page has used for [walletId], oldest first. */
private fun JsEngineStandIn.knownJettons(walletId: String): List<String> =
    (state[JETTONS + walletId] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()

/** The address of [walletId]'s jetton wallet of [master] ([jettonWalletOf]); the page remembers [master] for the wallet. */
private suspend fun JsEngineStandIn.jettonWallet(walletId: String, master: String): String {
    val jettonWallet = jettonWalletOf(walletId, wallet(walletId).str("address"), master)
    state[JETTONS + walletId] = JsonArray((knownJettons(walletId) - master + master).map(::JsonPrimitive))
    return jettonWallet
}

/**
 * The address of [owner]'s jetton wallet of [master], by the master's get-method
 * `get_wallet_address` run by the app's API client of [walletId]'s network.
 */
internal suspend fun JsEngineStandIn.jettonWalletOf(walletId: String, owner: String, master: String): String {
    val stack = buildJsonArray { add(buildJsonObject { put("type", "slice"); put("value", owner) }) }
    return address(runGetMethod(walletId, address(master), "get_wallet_address", stack)[0].jsonObject.str("value"))
}

/** The balance held by [jettonWallet], asked on [walletId]'s network: the first item of its get-method `get_wallet_data`. */
internal suspend fun JsEngineStandIn.jettonBalance(walletId: String, jettonWallet: String): String =
    number(runGetMethod(walletId, jettonWallet, "get_wallet_data", JsonArray(emptyList()))[0]).toString()

/** The number of a get-method's stack [item]: its value in hex (`0x...`) or decimal. */
internal fun number(item: JsonElement): BigInteger {
    val value = item.jsonObject.str("value")
    return if (value.startsWith("0x")) BigInteger(value.drop(2), 16) else BigInteger(value)
}

/** The stack that get-method [method] of [address] leaves, run by the app's API client; throws on a non-zero exit code. */
internal suspend fun JsEngineStandIn.runGetMethod(walletId: String, address: String, method: String, stack: JsonArray): JsonArray {
    val params = buildJsonObject {
        put("walletId", walletId)
        put("address", address)
        put("method", method)
        put("stack", stack)
    }
    val result = request("walletClientRunGetMethod", params).jsonObject
    val exitCode = result["exitCode"]!!.jsonPrimitive.content.toDouble()
    check(exitCode == 0.0) { "$method of $address failed with exit code ${exitCode.toInt()}" }
    return result["stack"]!!.jsonArray
}
