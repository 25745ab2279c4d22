/*
 * Answers the SDK's TON API calls in memory for tests. Balances and get-method results come from
 * maps the test fills; addresses, hashes and NFTs are derived from their inputs with
 * JsEngineStandIn's SHA-256 helpers, so the same input always gives the same answer. Each call
 * appends a method:argument entry to log, a synchronized list by default, so tests can check which
 * calls were made and in what order. Jetton lookups connect: jettonWallet gives the address that
 * get_wallet_address returns, and jettonBalances keyed by that address feeds get_wallet_data.
 */
package testsupport

import io.ton.garnovio.api.TONAPIClient
import io.ton.garnovio.api.generated.TONEmulationError
import io.ton.garnovio.api.generated.TONEmulationResponse
import io.ton.garnovio.api.generated.TONEmulationResult
import io.ton.garnovio.api.generated.TONEmulationTraceNode
import io.ton.garnovio.api.generated.TONGetMethodResult
import io.ton.garnovio.api.generated.TONMasterchainInfo
import io.ton.garnovio.api.generated.TONNFT
import io.ton.garnovio.api.generated.TONNFTsRequest
import io.ton.garnovio.api.generated.TONNFTsResponse
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONRawStackItem
import io.ton.garnovio.api.generated.TONTransactionAccountState
import io.ton.garnovio.api.generated.TONUserNFTsRequest
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONTokenAmount
import io.ton.garnovio.model.TONUserFriendlyAddress
import java.util.Collections
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import standin.JsEngineStandIn

/** An app's API client that records each call ("method:arg") in [log] and answers from its maps. */
class RecordingApiClient(override val network: TONNetwork, val log: MutableList<String> = Collections.synchronizedList(mutableListOf())) :
    TONAPIClient {
    /**
     * Balances by address string; an address missing from the map reads as 0 in getBalance and in
     * both account-state calls.
     */
    val balances = mutableMapOf<String, Long>()
    /**
     * Keyed by the jetton wallet address that get_wallet_data is called on.
     */
    val jettonBalances = mutableMapOf<String, Long>()
    /**
     * When set, fetchEmulation fails with this message instead of succeeding.
     */
    var emulationError: String? = null

    /** The numbers each other get-method leaves, by contract address and method name. */
    val getMethodNumbers = mutableMapOf<Pair<String, String>, List<Long>>()

    /** The jetton wallet of [owner] for jetton [master]. */
    fun jettonWallet(master: String, owner: String) = address("$master/$owner")

    override suspend fun getBalance(address: String, seqno: UInt?) =
        TONTokenAmount(balances[address] ?: 0).also { log += "getBalance:$address" }

    override suspend fun getAccountState(address: String, seqno: UInt?) =
        TONTransactionAccountState((balances[address] ?: 0).toString()).also { log += "getAccountState:$address" }

    override suspend fun getAccountStates(addresses: List<String>) =
        addresses.associateWith { TONTransactionAccountState((balances[it] ?: 0).toString()) }.also { log += "getAccountStates:$addresses" }

    override suspend fun runGetMethod(address: String, method: String, stack: List<TONRawStackItem>?, seqno: UInt?): TONGetMethodResult {
        log += "runGetMethod:$method"
        // get_wallet_address treats the called contract as the jetton master and the first stack
        // item's content as the owner, and get_wallet_data answers from jettonBalances of the
        // called contract. Any other method returns early with its numbers from getMethodNumbers
        // and a third value of 0.0, or with an empty stack and 11.0 when none are set.
        val result = when (method) {
            "get_wallet_address" -> TONRawStackItem("slice", JsonPrimitive(jettonWallet(address, stack!![0].value!!.jsonPrimitive.content).value))
            "get_wallet_data" -> num(jettonBalances[address] ?: 0)
            else -> return getMethodNumbers[address to method]?.let { TONGetMethodResult(1.0, it.map(::num), 0.0) }
                ?: TONGetMethodResult(1.0, emptyList(), 11.0)
        }
        return TONGetMethodResult(1.0, listOf(result), 0.0)
    }

    /**
     * Returns the hex SHA-256 of the boc text, so sending the same boc again gives the same hash.
     */
    override suspend fun sendBoc(boc: String) = hex(boc).also { log += "sendBoc:$boc" }

    override suspend fun nftItemsByAddress(request: TONNFTsRequest) =
        TONNFTsResponse(listOf(TONNFT(request.address!!, name = "item ${request.address}"))).also { log += "nftItemsByAddress:${request.address}" }

    override suspend fun nftItemsByOwner(request: TONUserNFTsRequest): TONNFTsResponse {
        log += "nftItemsByOwner:${request.ownerAddress}"
        // Without a pagination limit, two items are made; with a limit of 3, the addresses derive
        // from owner#0, owner#1 and owner#2.
        val owned = List(request.pagination?.limit ?: 2) { TONNFT(address("${request.ownerAddress}#$it"), ownerAddress = request.ownerAddress) }
        return TONNFTsResponse(owned)
    }

    override suspend fun fetchEmulation(messageBoc: String, ignoreSignature: Boolean): TONEmulationResult {
        log += "fetchEmulation:$ignoreSignature"
        // Succeeds unless emulationError is set; the trace node's hash is the hex SHA-256 of the
        // message boc.
        val error = emulationError ?: return TONEmulationResult.Success(
            TONEmulationResponse(7, TONEmulationTraceNode(TONHex(hex(messageBoc)), emptyList()), emptyMap()),
        )
        // Fails with the stored message.
        return TONEmulationResult.Error(TONEmulationError(13, error))
    }

    override suspend fun resolveDnsWallet(domain: String) = address(domain).value.also { log += "resolveDnsWallet:$domain" }

    /**
     * Back-resolution only appends .ton to the address.
     */
    override suspend fun backResolveDnsWallet(address: String) = "$address.ton".also { log += "backResolveDnsWallet:$address" }

    /**
     * The first value is the log size before this call is recorded, so it grows with every logged
     * call; after three earlier calls it is 3.
     */
    override suspend fun getMasterchainInfo() =
        TONMasterchainInfo(log.size, "8000000000000000", -1, TONHex("aa"), TONHex("bb")).also { log += "getMasterchainInfo" }

    /**
     * Writes a number as a 0x-prefixed hex string, so 255 becomes 0xff.
     */
    private fun num(value: Long) = TONRawStackItem("num", JsonPrimitive("0x" + value.toString(16)))

    companion object {
        // Produces 64 hex characters, the SHA-256 of the text's bytes.
        fun hex(text: String): String = JsEngineStandIn.hex(JsEngineStandIn.sha("SHA-256", text.toByteArray()))

        /** A valid address derived from [seed]. */
        fun address(seed: String): TONUserFriendlyAddress = JsEngineStandIn.address(seed)
    }
}
