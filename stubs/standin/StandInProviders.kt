/*
 * Part of the stand-in, for tests and the example only, for the wallet engine's JS bundle: its
 * swap and staking providers. DeDust and Omniston quote a swap from the request's amount and the
 * tokens' decimals less the provider's fee. TonStakers reads its pool through the app's API client
 * of the network (walletClient* requests for `<chainId>:<address>`): the pool contract's get-method
 * `get_pool_data` leaves three numbers, the TON (nanotons) the pool holds for its stakers, the tsTON
 * supply (nano units) and the APY in basis points, whence the rate (TON per tsTON) and the APY; the
 * pool's balance is the TON it pays out at once (the instant-unstake liquidity). A user's staked
 * balance is their tsTON jetton balance, read as getJettonBalance reads one. The pool's and tsTON's
 * addresses are the metadata's: the config's override, else derived from the provider id and chain.
 * The page keeps which providers exist, which are registered, the default of each kind, their
 * metadata and networks. An id the page did not create names an app's Kotlin provider:
 * for it the page sends the kotlinSwap... / kotlinStaking... requests, which the Kotlin side's
 * handlers serve. Transactions are plain messages whose payload is the operation's JSON in base64.
 */
package standin

import io.ton.garnovio.api.ChainIds
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import standin.JsEngineStandIn.Companion.address
import standin.JsEngineStandIn.Companion.str

private const val SWAP = "swap"
private const val STAKING = "staking"
private const val KOTLIN = "kotlin"
private val FEE_BPS = mapOf("dedust" to 30, "omniston" to 10)
private val GAS = BigInteger.valueOf(250_000_000)
private val STAKE_FEE = BigInteger.valueOf(1_000_000_000)

/** The TonStakers pool's get-method that leaves its figures (see the header). */
private const val POOL_DATA = "get_pool_data"

private fun JsEngineStandIn.record(id: String): JsonObject? = state["provider:$id"] as? JsonObject

private fun JsEngineStandIn.registered(kind: String): List<String> =
    state.keys.filter { it.startsWith("provider:") }.map { it.removePrefix("provider:") }
        .filter { record(it)?.let { r -> r.str("kind") == kind && r["registered"] == JsonPrimitive(true) } == true }
        .sorted()

private fun JsEngineStandIn.create(kind: String, type: String, config: JsonElement?): JsonElement {
    val id = "$type-${state.keys.count { it.startsWith("provider:$type-") } + 1}"
    state["provider:$id"] = buildJsonObject { put("kind", kind); put("type", type); put("config", config ?: JsonNull) }
    return buildJsonObject { put("providerId", id) }
}

private fun wrongKind(id: String, record: JsonObject, kind: String): Nothing =
    throw IllegalArgumentException("Provider $id is a ${record.str("kind")} provider, not a $kind provider")

private fun JsEngineStandIn.register(kind: String, id: String): JsonElement {
    val known = record(id)
    if (known != null && known.str("kind") != kind) wrongKind(id, known, kind)
    state["provider:$id"] = JsonObject(
        (known ?: buildJsonObject { put("kind", kind); put("type", KOTLIN) }) + ("registered" to JsonPrimitive(true)),
    )
    state.putIfAbsent("default:$kind", JsonPrimitive(id))
    return buildJsonObject { put("providerIds", JsonArray(registered(kind).map(::JsonPrimitive))) }
}

/** The registered provider [id] of [kind] (the default one when null): its id and record. */
private fun JsEngineStandIn.provider(kind: String, id: String?): Pair<String, JsonObject> {
    val pid = id ?: (state["default:$kind"] as? JsonPrimitive)?.content
        ?: throw IllegalStateException("No default $kind provider")
    val record = record(pid)?.takeIf { it["registered"] == JsonPrimitive(true) }
        ?: throw IllegalArgumentException("No $kind provider registered with id $pid")
    if (record.str("kind") != kind) wrongKind(pid, record, kind)
    return pid to record
}

private suspend fun JsEngineStandIn.remove(kind: String, id: String, kotlinMethod: String): JsonElement {
    val (pid, record) = provider(kind, id)
    if (record.str("type") == KOTLIN) request(kotlinMethod, buildJsonObject { put("providerId", pid) })
    state.remove("provider:$pid")
    if ((state["default:$kind"] as? JsonPrimitive)?.content == pid) {
        registered(kind).firstOrNull()?.let { state["default:$kind"] = JsonPrimitive(it) } ?: state.remove("default:$kind")
    }
    return JsonNull
}

/** Sends the Kotlin provider request [method] for [pid], with the fields [fields] adds. */
private suspend fun JsEngineStandIn.ask(method: String, pid: String, fields: JsonObjectBuilder.() -> Unit): JsonElement =
    request(method, buildJsonObject { put("providerId", pid); fields() })

/**
 * Serves a request with the registered provider of [kind] that [id] names (the default when
 * empty): an app's provider with [app], one of the page's own with [own].
 */
private suspend fun JsEngineStandIn.serve(
    kind: String,
    id: String,
    app: suspend (pid: String) -> JsonElement,
    own: suspend (pid: String, record: JsonObject) -> JsonElement,
): JsonElement {
    val (pid, record) = provider(kind, id.ifEmpty { null })
    return if (record.str("type") == KOTLIN) app(pid) else own(pid, record)
}

private fun JsEngineStandIn.network(given: JsonElement?): JsonObject =
    given as? JsonObject ?: state["network"] as? JsonObject ?: throw IllegalStateException("No network")

/** The networks [record] serves: its TonStakers config's chains, else the page's network. */
private fun JsEngineStandIn.networks(record: JsonObject): List<JsonObject> =
    (record["config"] as? JsonObject)?.keys?.map { chain -> buildJsonObject { put("chainId", chain) } }
        ?: listOf(network(null))

/** An address of the page's own on [chainId], derived from [seed]. */
private fun address(seed: String, chainId: String): String = address(seed, testnet = chainId == ChainIds.TESTNET).value

private fun units(amount: String, decimals: Int): BigInteger = BigDecimal(amount).movePointRight(decimals).toBigInteger()

private fun whole(raw: BigInteger, decimals: Int): String =
    BigDecimal(raw).movePointLeft(decimals).stripTrailingZeros().toPlainString()

private fun payload(operation: JsonObject): String = Base64.getEncoder().encodeToString(operation.toString().toByteArray())

private fun transaction(
    to: String, amount: BigInteger, operation: JsonObject, from: String, network: JsonElement?, validUntil: JsonElement?,
) = buildJsonObject {
    put("messages", buildJsonArray {
        add(buildJsonObject { put("address", to); put("amount", amount.toString()); put("payload", payload(operation)) })
    })
    put("network", network ?: JsonNull)
    put("validUntil", validUntil ?: JsonNull)
    put("fromAddress", from)
}

private fun JsonObject.obj(key: String): JsonObject = this[key]?.jsonObject ?: throw IllegalArgumentException("Missing $key")

private fun JsonObject.decimals(): Int = BigDecimal(str("decimals")).toInt()

// ── swap ─────────────────────────────────────────────────────────────────────────────────

private fun JsEngineStandIn.swapQuote(p: JsonObject): JsonElement {
    val (pid, record) = provider(SWAP, p.str("providerId").ifEmpty { null })
    val fee = FEE_BPS[record.str("type")]
        ?: throw IllegalStateException("Swap provider $pid quotes nothing: an app's provider only builds")
    val params = p.obj("params")
    val from = params.obj("fromToken")
    val to = params.obj("toToken")
    val slippage = params.str("slippageBps").ifEmpty { "100" }.toBigDecimal().toInt()
    val rawFrom = units(params.str("amount"), from.decimals())
    val rawTo = BigDecimal(rawFrom).movePointRight(to.decimals() - from.decimals()).toBigInteger() *
        BigInteger.valueOf(10_000L - fee) / BigInteger.valueOf(10_000)
    val rawMin = rawTo * BigInteger.valueOf(10_000L - slippage) / BigInteger.valueOf(10_000)
    return buildJsonObject {
        put("fromToken", from); put("toToken", to)
        put("rawFromAmount", rawFrom.toString()); put("rawToAmount", rawTo.toString())
        put("fromAmount", whole(rawFrom, from.decimals())); put("toAmount", whole(rawTo, to.decimals()))
        put("rawMinReceived", rawMin.toString()); put("minReceived", whole(rawMin, to.decimals()))
        put("network", network(params["network"])); put("providerId", pid); put("priceImpact", fee / 100.0)
        put("metadata", buildJsonObject {
            put("slippageBps", slippage); put("route", JsonArray(listOf(from, to).map { it["address"]!! }))
        })
    }
}

private suspend fun JsEngineStandIn.swapBuild(p: JsonObject): JsonElement {
    val params = p.obj("params")
    val quote = params.obj("quote")
    return serve(
        SWAP, quote.str("providerId"), { pid -> ask("kotlinSwapBuildTransaction", pid) { put("params", params.toString()) } },
    ) { _, record ->
        val chain = network(quote["network"]).str("chainId")
        val fromTon = quote.obj("fromToken").str("address").lowercase() in setOf("ton", "native")
        val operation = buildJsonObject {
            put("op", "swap"); put("offer", quote.obj("fromToken")["address"]!!); put("ask", quote.obj("toToken")["address"]!!)
            put("amount", quote.str("rawFromAmount"))
            put("minOut", quote.str("rawMinReceived").ifEmpty { quote.str("rawToAmount") })
            put("recipient", params.str("destinationAddress").ifEmpty { params.str("userAddress") })
        }
        val amount = if (fromTon) BigInteger(quote.str("rawFromAmount")) + GAS else GAS
        val router = address("${record.str("type")}-router", chain)
        transaction(router, amount, operation, params.str("userAddress"), quote["network"], params["deadline"])
    }
}

// ── staking ──────────────────────────────────────────────────────────────────────────────

/** A TonStakers pool's figures: its rate (TON per tsTON), APY (percent) and instant-unstake liquidity (nanotons). */
private class Pool(val rate: BigDecimal, val apy: Double, val liquidity: BigInteger)

/**
 * The network [given] (else the page's), which the TonStakers provider [pid] must serve, and the
 * provider's metadata there: derived from its id and chain, with its config's override.
 */
private fun JsEngineStandIn.tonStakers(pid: String, record: JsonObject, given: JsonElement?): Pair<JsonObject, JsonObject> {
    val network = network(given)
    val chain = network.str("chainId")
    require(network in networks(record)) { "Staking provider $pid does not serve chain $chain" }
    val base = buildJsonObject {
        put("providerId", pid); put("name", "TonStakers")
        put("stakeToken", buildJsonObject { put("ticker", "TON"); put("decimals", 9); put("address", "native") })
        put("receiveToken", buildJsonObject {
            put("ticker", "tsTON"); put("decimals", 9); put("address", address("$pid-jetton", chain))
        })
        put("contractAddress", address("$pid-pool", chain))
        put("supportedUnstakeModes", JsonArray(listOf("INSTANT", "WHEN_AVAILABLE", "ROUND_END").map(::JsonPrimitive)))
        put("supportsReversedQuote", false)
    }
    val override = ((record["config"] as? JsonObject)?.get(chain) as? JsonObject)?.get("metadata") as? JsonObject
    return network to JsonObject(base + override.orEmpty().filterValues { it != JsonNull })
}

/**
 * The figures of the pool of [metadata] on [chain], read through the app's API client of that
 * network: its get-method [POOL_DATA] and its balance.
 */
private suspend fun JsEngineStandIn.pool(metadata: JsonObject, chain: String): Pool {
    val address = metadata.str("contractAddress")
    val walletId = "$chain:$address"
    val (staked, supply, apyBps) = runGetMethod(walletId, address, POOL_DATA, JsonArray(emptyList())).map(::number)
    val balance = request("walletClientGetBalance", buildJsonObject { put("walletId", walletId); put("address", address) })
    val rate = BigDecimal(staked).divide(BigDecimal(supply), 9, RoundingMode.DOWN).stripTrailingZeros()
    return Pool(rate, apyBps.toDouble() / 100, BigInteger(balance.jsonPrimitive.content))
}

/** The tsTON master of TonStakers [metadata]: its receive token's address. */
private fun JsonObject.tsTon(): String = obj("receiveToken").str("address")

private fun chainParam(network: JsonElement?): JsonElement = JsonPrimitive((network as? JsonObject)?.str("chainId"))

private suspend fun JsEngineStandIn.stakingQuote(p: JsonObject): JsonElement = serve(
    STAKING, p.str("providerId"),
    { pid -> ask("kotlinStakingGetQuote", pid) { put("params", JsonObject(p - "providerId").toString()) } },
) { pid, record ->
    val (network, metadata) = tonStakers(pid, record, p["network"])
    val pool = pool(metadata, network.str("chainId"))
    val stake = p.str("direction") == "stake"
    val rawIn = units(p.str("amount"), 9)
    val rawOut = if (stake) BigDecimal(rawIn).divide(pool.rate, 0, RoundingMode.DOWN) else BigDecimal(rawIn) * pool.rate
    buildJsonObject {
        put("direction", p.str("direction"))
        put("rawAmountIn", rawIn.toString()); put("rawAmountOut", rawOut.toBigInteger().toString())
        put("amountIn", whole(rawIn, 9)); put("amountOut", whole(rawOut.toBigInteger(), 9))
        put("network", network); put("providerId", pid); put("apy", pool.apy)
        put("unstakeMode", if (stake) JsonNull else p["unstakeMode"] ?: JsonPrimitive("WHEN_AVAILABLE"))
        put("metadata", buildJsonObject { put("rate", pool.rate.toPlainString()) })
    }
}

private suspend fun JsEngineStandIn.stakeBuild(p: JsonObject): JsonElement {
    val quote = p.obj("quote")
    return serve(
        STAKING, p.str("providerId").ifEmpty { quote.str("providerId") },
        { pid -> ask("kotlinStakingBuildTransaction", pid) { put("params", JsonObject(p - "providerId").toString()) } },
    ) { pid, record ->
        val (network, metadata) = tonStakers(pid, record, quote["network"])
        val user = p.str("userAddress")
        val rawIn = BigInteger(quote.str("rawAmountIn"))
        if (quote.str("direction") == "stake") {
            val operation = buildJsonObject { put("op", "stake"); put("amount", rawIn.toString()); put("staker", user) }
            transaction(metadata.str("contractAddress"), rawIn + STAKE_FEE, operation, user, quote["network"], null)
        } else {
            val operation = buildJsonObject {
                put("op", "burn"); put("amount", rawIn.toString()); put("mode", quote["unstakeMode"] ?: JsonNull)
            }
            val tsTon = jettonWalletOf("${network.str("chainId")}:$user", user, metadata.tsTon())
            transaction(tsTon, GAS, operation, user, quote["network"], null)
        }
    }
}

private suspend fun JsEngineStandIn.stakedBalance(p: JsonObject): JsonElement = serve(
    STAKING, p.str("providerId"),
    { pid ->
        ask("kotlinStakingGetStakedBalance", pid) { put("userAddress", p.str("userAddress")); put("networkChainId", chainParam(p["network"])) }
    },
) { pid, record ->
    val (network, metadata) = tonStakers(pid, record, p["network"])
    val chain = network.str("chainId")
    val user = p.str("userAddress")
    val raw = BigInteger(jettonBalance("$chain:$user", jettonWalletOf("$chain:$user", user, metadata.tsTon())))
    // At most the tsTON whose TON the pool's liquidity pays out now.
    val pool = pool(metadata, chain)
    val instant = raw.min(BigDecimal(pool.liquidity).divide(pool.rate, 0, RoundingMode.DOWN).toBigInteger())
    buildJsonObject {
        put("rawStakedBalance", raw.toString()); put("stakedBalance", whole(raw, 9))
        put("rawInstantUnstakeAvailable", instant.toString()); put("instantUnstakeAvailable", whole(instant, 9))
        put("providerId", pid)
    }
}

private suspend fun JsEngineStandIn.stakingInfo(p: JsonObject): JsonElement = serve(
    STAKING, p.str("providerId"),
    { pid -> ask("kotlinStakingGetProviderInfo", pid) { put("networkChainId", chainParam(p["network"])) } },
) { pid, record ->
    val (network, metadata) = tonStakers(pid, record, p["network"])
    val pool = pool(metadata, network.str("chainId"))
    buildJsonObject {
        put("apy", pool.apy); put("exchangeRate", pool.rate.toPlainString())
        put("rawInstantUnstakeAvailable", pool.liquidity.toString()); put("instantUnstakeAvailable", whole(pool.liquidity, 9))
    }
}

private suspend fun JsEngineStandIn.stakingMetadata(p: JsonObject): JsonElement = serve(
    STAKING, p.str("providerId"),
    { pid -> buildJsonObject { put("providerId", pid); put("name", pid) } },
) { pid, record -> tonStakers(pid, record, p["network"]).second }

private fun JsEngineStandIn.swapMetadata(p: JsonObject): JsonElement {
    val (pid, record) = provider(SWAP, p.str("providerId"))
    val type = record.str("type")
    return buildJsonObject {
        put("providerId", pid)
        put("name", mapOf("dedust" to "DeDust", "omniston" to "Omniston")[type] ?: pid)
        put("type", type); put("isDefault", (state["default:$SWAP"] as? JsonPrimitive)?.content == pid)
    }
}

private fun JsEngineStandIn.supported(kind: String, p: JsonObject): JsonElement =
    buildJsonObject { put("networks", JsonArray(networks(provider(kind, p.str("providerId")).second))) }

private fun JsEngineStandIn.setDefault(kind: String, p: JsonObject): JsonElement {
    state["default:$kind"] = JsonPrimitive(provider(kind, p.str("providerId")).first)
    return JsonNull
}

private fun JsEngineStandIn.has(kind: String, p: JsonObject): JsonElement =
    buildJsonObject { put("result", p.str("providerId") in registered(kind)) }

internal val providersMethods: Map<String, StandInMethod> = mapOf(
    "createDeDustSwapProvider" to { p -> create(SWAP, "dedust", p["config"]) },
    "createOmnistonSwapProvider" to { p -> create(SWAP, "omniston", p["config"]) },
    "registerSwapProvider" to { p -> register(SWAP, p.str("providerId")) },
    "removeSwapProvider" to { p -> remove(SWAP, p.str("providerId"), "kotlinSwapRemoveProvider") },
    "setDefaultSwapProvider" to { p -> setDefault(SWAP, p) },
    "hasSwapProvider" to { p -> has(SWAP, p) },
    "getSwapProviderMetadata" to { p -> swapMetadata(p) },
    "getSwapProviderSupportedNetworks" to { p -> supported(SWAP, p) },
    "getSwapQuote" to { p -> swapQuote(p) },
    "buildSwapTransaction" to { p -> swapBuild(p) },
    "createTonStakersStakingProvider" to { p -> create(STAKING, "tonstakers", p["config"]) },
    "registerStakingProvider" to { p -> register(STAKING, p.str("providerId")) },
    "removeStakingProvider" to { p -> remove(STAKING, p.str("providerId"), "kotlinProviderRemove") },
    "setDefaultStakingProvider" to { p -> setDefault(STAKING, p) },
    "hasStakingProvider" to { p -> has(STAKING, p) },
    "getStakingProviderMetadata" to { p -> stakingMetadata(p) },
    "getStakingProviderSupportedNetworks" to { p -> supported(STAKING, p) },
    "getStakingQuote" to { p -> stakingQuote(p) },
    "buildStakeTransaction" to { p -> stakeBuild(p) },
    "getStakedBalance" to { p -> stakedBalance(p) },
    "getStakingProviderInfo" to { p -> stakingInfo(p) },
)
