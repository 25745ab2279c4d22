/*
 * Serves the engine's wallet-client requests with the app's API clients. Each request is decoded
 * from its params, sent to the API client of its wallet's network, and the client's answer is
 * returned encoded as JSON; an unknown method or a network without a client throws, so the engine
 * receives an error reply.
 */
package app.bridge

import io.ton.garnovio.api.TONAPIClient
import io.ton.garnovio.api.generated.TONEmulationResult
import io.ton.garnovio.api.generated.TONGetMethodResult
import io.ton.garnovio.api.generated.TONMasterchainInfo
import io.ton.garnovio.api.generated.TONNFTsResponse
import io.ton.garnovio.api.generated.TONTransactionAccountState
import io.ton.garnovio.model.TONTokenAmount
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Wallet-client requests, by the method names the engine sends them under. The params of each are
 * the request class's JSON, and the reply is the JSON named here:
 * - `walletClientGetBalance` [GetBalanceRequest] -> nanotons as a string ([TONTokenAmount])
 * - `walletClientGetAccountState` [WalletClientAccountStateRequest] -> [TONTransactionAccountState]
 * - `walletClientGetAccountStates` [WalletClientAccountStatesRequest] -> address to state object
 * - `walletClientRunGetMethod` [WalletClientRunGetMethodRequest] -> [TONGetMethodResult]
 * - `walletClientSendBoc` [WalletClientSendBocRequest] -> [WalletClientSendBocResponse]
 * - `walletClientNftItemsByAddress` [WalletClientNftItemsByAddressRequest] -> [TONNFTsResponse]
 * - `walletClientNftItemsByOwner` [WalletClientNftItemsByOwnerRequest] -> [TONNFTsResponse]
 * - `walletClientFetchEmulation` [WalletClientFetchEmulationRequest] -> [TONEmulationResult]
 * - `walletClientResolveDnsWallet` [ResolveDnsWalletRequest] -> [ResolveDnsWalletResponse]
 * - `walletClientBackResolveDnsWallet` [WalletClientBackResolveDnsWalletRequest] -> [ResolveDnsWalletResponse]
 * - `walletClientGetMasterchainInfo` [WalletClientByIdRequest] -> [TONMasterchainInfo]
 *
 * The engine names a wallet `<chainId>:<address>`; the chain id picks the API client.
 */
internal object WalletRequestDispatcher {
    const val GET_BALANCE = "walletClientGetBalance"
    const val GET_ACCOUNT_STATE = "walletClientGetAccountState"
    const val GET_ACCOUNT_STATES = "walletClientGetAccountStates"
    const val RUN_GET_METHOD = "walletClientRunGetMethod"
    const val SEND_BOC = "walletClientSendBoc"
    const val NFT_ITEMS_BY_ADDRESS = "walletClientNftItemsByAddress"
    const val NFT_ITEMS_BY_OWNER = "walletClientNftItemsByOwner"
    const val FETCH_EMULATION = "walletClientFetchEmulation"
    const val RESOLVE_DNS_WALLET = "walletClientResolveDnsWallet"
    const val BACK_RESOLVE_DNS_WALLET = "walletClientBackResolveDnsWallet"
    const val GET_MASTERCHAIN_INFO = "walletClientGetMasterchainInfo"

    /** Every method this dispatcher serves. */
    val methods: Set<String> = setOf(
        GET_BALANCE, GET_ACCOUNT_STATE, GET_ACCOUNT_STATES, RUN_GET_METHOD, SEND_BOC, NFT_ITEMS_BY_ADDRESS,
        NFT_ITEMS_BY_OWNER, FETCH_EMULATION, RESOLVE_DNS_WALLET, BACK_RESOLVE_DNS_WALLET, GET_MASTERCHAIN_INFO,
    )

    /** Serves [method] with [params] through [apiClients] and returns the answer as JSON. */
    suspend fun dispatch(
        method: String,
        params: JsonElement,
        apiClients: List<TONAPIClient>,
        json: Json,
    ): String {
        fun <T> decode(serializer: KSerializer<T>): T = json.decodeFromJsonElement(serializer, params)
        fun client(walletId: String): TONAPIClient = clientFor(walletId, apiClients)
        return when (method) {
            GET_BALANCE -> decode(GetBalanceRequest.serializer()).let {
                json.encodeToString(TONTokenAmount.serializer(), client(it.walletId).getBalance(it.address, it.seqno))
            }
            GET_ACCOUNT_STATE -> decode(WalletClientAccountStateRequest.serializer()).let {
                json.encodeToString(
                    TONTransactionAccountState.serializer(),
                    client(it.walletId).getAccountState(it.address, it.seqno),
                )
            }
            GET_ACCOUNT_STATES -> decode(WalletClientAccountStatesRequest.serializer()).let {
                json.encodeToString(
                    MapSerializer(String.serializer(), TONTransactionAccountState.serializer()),
                    client(it.walletId).getAccountStates(it.addresses),
                )
            }
            RUN_GET_METHOD -> decode(WalletClientRunGetMethodRequest.serializer()).let {
                json.encodeToString(
                    TONGetMethodResult.serializer(),
                    client(it.walletId).runGetMethod(it.address, it.method, it.stack, it.seqno),
                )
            }
            SEND_BOC -> decode(WalletClientSendBocRequest.serializer()).let {
                BocSender.send(it, client(it.walletId), json)
            }
            NFT_ITEMS_BY_ADDRESS -> decode(WalletClientNftItemsByAddressRequest.serializer()).let {
                json.encodeToString(TONNFTsResponse.serializer(), client(it.walletId).nftItemsByAddress(it.request))
            }
            NFT_ITEMS_BY_OWNER -> decode(WalletClientNftItemsByOwnerRequest.serializer()).let {
                json.encodeToString(TONNFTsResponse.serializer(), client(it.walletId).nftItemsByOwner(it.request))
            }
            FETCH_EMULATION -> decode(WalletClientFetchEmulationRequest.serializer()).let {
                json.encodeToString(
                    TONEmulationResult.serializer(),
                    client(it.walletId).fetchEmulation(it.messageBoc, it.ignoreSignature),
                )
            }
            RESOLVE_DNS_WALLET -> decode(ResolveDnsWalletRequest.serializer()).let {
                json.encodeToString(
                    ResolveDnsWalletResponse.serializer(),
                    ResolveDnsWalletResponse(client(it.walletId).resolveDnsWallet(it.domain)),
                )
            }
            BACK_RESOLVE_DNS_WALLET -> decode(WalletClientBackResolveDnsWalletRequest.serializer()).let {
                json.encodeToString(
                    ResolveDnsWalletResponse.serializer(),
                    ResolveDnsWalletResponse(client(it.walletId).backResolveDnsWallet(it.address)),
                )
            }
            GET_MASTERCHAIN_INFO -> decode(WalletClientByIdRequest.serializer()).let {
                json.encodeToString(TONMasterchainInfo.serializer(), client(it.walletId).getMasterchainInfo())
            }
            else -> throw IllegalArgumentException("Unknown wallet-client method: $method")
        }
    }

    /** The client of the network whose chain id leads [walletId]. */
    fun clientFor(walletId: String, apiClients: List<TONAPIClient>): TONAPIClient {
        val chainId = walletId.substringBefore(':')
        return apiClients.firstOrNull { it.network.chainId == chainId }
            ?: throw IllegalStateException("No API client for network $chainId (wallet $walletId)")
    }

    /**
     * Resumption form called by [WalletRequestDispatchContinuation]: runs [dispatch] with the arguments
     * saved in [frame], [params] replacing the saved params when given.
     */
    @Suppress("UNCHECKED_CAST")
    fun dispatch(params: Any?, frame: WalletRequestDispatchContinuation): Any? =
        suspend {
            dispatch(
                frame.method as String,
                (params ?: frame.params) as JsonElement,
                frame.apiClients as List<TONAPIClient>,
                frame.json ?: Json,
            )
        }.startCoroutineUninterceptedOrReturn(frame)
}

/**
 * The bridge handlers of the wallet-client methods, by method name; each serves its request with
 * the clients [apiClients] returns when the request arrives.
 */
internal fun walletClientHandlers(
    apiClients: () -> List<TONAPIClient>,
    json: Json,
): Map<String, suspend (JsonObject) -> String?> =
    WalletRequestDispatcher.methods.associateWith { method ->
        { params: JsonObject -> WalletRequestDispatcher.dispatch(method, params, apiClients(), json) }
    }
