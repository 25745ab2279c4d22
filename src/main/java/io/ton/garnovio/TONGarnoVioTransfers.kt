/*
 * The SDK's transfer and asset operations, as extensions of TONGarnoVio: each sends its request
 * to the engine and decodes the answer. The engine builds a transfer's transaction, previews it
 * (emulation by the app's API client), signs it with the wallet's adapter or signer and sends it
 * through the API client (walletClientSendBoc); balances, jettons and NFTs come from the API
 * client of the wallet's network. A wallet's id is `<chainId>:<address>`.
 */
package io.ton.garnovio

import garnovio.requests.CreateTransferJettonRequest
import garnovio.requests.CreateTransferMultiTonRequest
import garnovio.requests.CreateTransferNftRawRequest
import garnovio.requests.CreateTransferNftRequest
import garnovio.requests.CreateTransferTonRequest
import garnovio.requests.GetJettonBalanceRequest
import garnovio.requests.GetJettonWalletAddressRequest
import garnovio.requests.GetJettonsRequest
import garnovio.requests.GetNftRequest
import garnovio.requests.GetNftsRequest
import garnovio.requests.GetTransactionPreviewRequest
import garnovio.requests.HandleNewTransactionRequest
import garnovio.requests.SendTransactionRequest
import garnovio.requests.WalletIdRequest
import io.ton.garnovio.api.generated.TONJettonsResponse
import io.ton.garnovio.api.generated.TONNFT
import io.ton.garnovio.api.generated.TONNFTRawTransferRequestMessage
import io.ton.garnovio.api.generated.TONNFTsResponse
import io.ton.garnovio.api.generated.TONPagination
import io.ton.garnovio.api.generated.TONSendTransactionResponse
import io.ton.garnovio.api.generated.TONTransactionEmulatedPreview
import io.ton.garnovio.api.generated.TONTransactionPreviewOptions
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.api.generated.TONTransferRequest
import io.ton.garnovio.model.TONTokenAmount
import io.ton.garnovio.model.TONUserFriendlyAddress
import kotlinx.serialization.builtins.nullable

/** The transaction of wallet [walletId] sending [transferAmount] nanotons to [recipientAddress]. */
suspend fun TONGarnoVio.createTransferTonTransaction(
    walletId: String,
    recipientAddress: String,
    transferAmount: String,
    comment: String? = null,
    body: String? = null,
    stateInit: String? = null,
): TONTransactionRequest = transaction(
    "createTransferTon",
    CreateTransferTonRequest(walletId, recipientAddress, transferAmount, comment, body, stateInit),
)

/** The transaction of wallet [walletId] sending each of [messages] in one go. */
suspend fun TONGarnoVio.createTransferMultiTonTransaction(walletId: String, messages: List<TONTransferRequest>): TONTransactionRequest =
    transaction("createTransferMultiTon", CreateTransferMultiTonRequest(walletId, messages))

/** The transaction of wallet [walletId] sending [transferAmount] of jetton [jettonAddress] to [recipientAddress]. */
suspend fun TONGarnoVio.createTransferJettonTransaction(
    walletId: String,
    recipientAddress: String,
    jettonAddress: String,
    transferAmount: String,
    comment: String? = null,
): TONTransactionRequest = transaction(
    "createTransferJetton",
    CreateTransferJettonRequest(walletId, recipientAddress, jettonAddress, transferAmount, comment),
)

/** The transaction of wallet [walletId] handing NFT [nftAddress] to [recipientAddress]. */
suspend fun TONGarnoVio.createTransferNftTransaction(
    walletId: String,
    nftAddress: String,
    recipientAddress: String,
    transferAmount: String? = null,
    comment: String? = null,
): TONTransactionRequest = transaction(
    "createTransferNft",
    CreateTransferNftRequest(walletId, nftAddress, transferAmount, recipientAddress, comment),
)

/** The transaction of wallet [walletId] sending NFT [nftAddress] the prebuilt transfer [message]. */
suspend fun TONGarnoVio.createTransferNftRawTransaction(
    walletId: String,
    nftAddress: String,
    transferAmount: String,
    message: TONNFTRawTransferRequestMessage,
): TONTransactionRequest =
    transaction("createTransferNftRaw", CreateTransferNftRawRequest(walletId, nftAddress, transferAmount, message))

private suspend fun TONGarnoVio.transaction(method: String, request: Any): TONTransactionRequest =
    liveEngine().call(method, request, TONTransactionRequest.serializer())

/** The emulated outcome of [transaction] sent by wallet [walletId]. */
suspend fun TONGarnoVio.getTransactionPreview(
    walletId: String,
    transaction: TONTransactionRequest,
    options: TONTransactionPreviewOptions? = null,
): TONTransactionEmulatedPreview = liveEngine().call(
    "getTransactionPreview",
    GetTransactionPreviewRequest(walletId, transaction, options),
    TONTransactionEmulatedPreview.serializer(),
)

/** Signs [transaction] with wallet [walletId] and sends it through the API client of its network. */
suspend fun TONGarnoVio.sendTransaction(walletId: String, transaction: TONTransactionRequest): TONSendTransactionResponse =
    liveEngine().call("sendTransaction", SendTransactionRequest(walletId, transaction), TONSendTransactionResponse.serializer())

/** Hands [transaction] of wallet [walletId] to the engine, which asks the app's handlers to approve it. */
suspend fun TONGarnoVio.handleNewTransaction(walletId: String, transaction: TONTransactionRequest) {
    liveEngine().call("handleNewTransaction", HandleNewTransactionRequest(walletId, transaction))
}

/** The TON balance of wallet [walletId]. */
suspend fun TONGarnoVio.getBalance(walletId: String): TONTokenAmount =
    liveEngine().call("getBalance", WalletIdRequest(walletId), TONTokenAmount.serializer())

/** A page of the jettons wallet [walletId] holds. */
suspend fun TONGarnoVio.getJettons(walletId: String, pagination: TONPagination = TONPagination()): TONJettonsResponse =
    liveEngine().call("getJettons", GetJettonsRequest(walletId, pagination), TONJettonsResponse.serializer())

/** The balance of jetton [jettonAddress] that wallet [walletId] holds. */
suspend fun TONGarnoVio.getJettonBalance(walletId: String, jettonAddress: String): TONTokenAmount =
    liveEngine().call("getJettonBalance", GetJettonBalanceRequest(walletId, jettonAddress), TONTokenAmount.serializer())

/** The address of wallet [walletId]'s jetton wallet of jetton [jettonAddress]. */
suspend fun TONGarnoVio.getJettonWalletAddress(walletId: String, jettonAddress: String): TONUserFriendlyAddress =
    liveEngine().call(
        "getJettonWalletAddress",
        GetJettonWalletAddressRequest(walletId, jettonAddress),
        TONUserFriendlyAddress.serializer(),
    )

/** A page of the NFTs wallet [walletId] holds. */
suspend fun TONGarnoVio.getNfts(walletId: String, pagination: TONPagination = TONPagination()): TONNFTsResponse =
    liveEngine().call("getNfts", GetNftsRequest(walletId, pagination), TONNFTsResponse.serializer())

/** The NFT item at [address] on the engine's network, or null when there is none. */
suspend fun TONGarnoVio.getNft(address: String): TONNFT? =
    liveEngine().call("getNft", GetNftRequest(address), TONNFT.serializer().nullable)
