/*
 * The app's access to one TON network's API, handed to the SDK through
 * TONGarnoVioConfiguration.apiClients. The engine's wallet-client requests for wallets on that
 * network (balances, account states, get-methods, BOCs, NFTs, emulation, DNS) are answered by it.
 */
package io.ton.garnovio.api

import io.ton.garnovio.api.generated.TONEmulationResult
import io.ton.garnovio.api.generated.TONGetMethodResult
import io.ton.garnovio.api.generated.TONMasterchainInfo
import io.ton.garnovio.api.generated.TONNFTsRequest
import io.ton.garnovio.api.generated.TONNFTsResponse
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONRawStackItem
import io.ton.garnovio.api.generated.TONTransactionAccountState
import io.ton.garnovio.api.generated.TONUserNFTsRequest
import io.ton.garnovio.model.TONTokenAmount

/** A network API client; addresses are user-friendly address strings, seqno a masterchain block. */
interface TONAPIClient {
    /** The network this client serves. */
    val network: TONNetwork

    /** Balance of [address], at block [seqno] when given, else the latest. */
    suspend fun getBalance(address: String, seqno: UInt?): TONTokenAmount

    suspend fun getAccountState(address: String, seqno: UInt?): TONTransactionAccountState

    /** States of [addresses], keyed by address. */
    suspend fun getAccountStates(addresses: List<String>): Map<String, TONTransactionAccountState>

    /** Runs get-method [method] of the contract at [address] with [stack] as its arguments. */
    suspend fun runGetMethod(
        address: String,
        method: String,
        stack: List<TONRawStackItem>?,
        seqno: UInt?,
    ): TONGetMethodResult

    /** Sends the base64 BOC of an external message and returns the message hash. */
    suspend fun sendBoc(boc: String): String

    /** NFT items at [TONNFTsRequest.address], a page of them when it has pagination. */
    suspend fun nftItemsByAddress(request: TONNFTsRequest): TONNFTsResponse

    /** NFT items that [TONUserNFTsRequest.ownerAddress] holds. */
    suspend fun nftItemsByOwner(request: TONUserNFTsRequest): TONNFTsResponse

    /** Emulates the message in [messageBoc], skipping its signature check when [ignoreSignature]. */
    suspend fun fetchEmulation(messageBoc: String, ignoreSignature: Boolean): TONEmulationResult

    /** The wallet address that [domain] resolves to, or null. */
    suspend fun resolveDnsWallet(domain: String): String?

    /** The domain that [address] resolves back to, or null. */
    suspend fun backResolveDnsWallet(address: String): String?

    /** The latest masterchain block of [network]. */
    suspend fun getMasterchainInfo(): TONMasterchainInfo
}
