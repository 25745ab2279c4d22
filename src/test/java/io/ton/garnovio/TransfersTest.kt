/*
 * Checks the SDK's wallet operations against a recording API client. It covers building each kind
 * of transfer, previewing one through the client's emulation, signing and sending, and handing a
 * transaction to the app's event handlers. It also covers reading balances, jettons and NFTs. Most
 * tests use an engine wallet made from a fresh 24-word mnemonic. One test uses an app adapter that
 * writes into the client's own log, so the order of signing and sending can be checked. Message
 * bodies are read by skipping a four-byte op code.
 */
package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.MAINNET
import io.ton.garnovio.api.TESTNET
import io.ton.garnovio.api.generated.TONNFTRawTransferRequestMessage
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONPagination
import io.ton.garnovio.api.generated.TONPreparedSignData
import io.ton.garnovio.api.generated.TONProofMessage
import io.ton.garnovio.api.generated.TONResult
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.api.generated.TONTransferRequest
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.event.TONGarnoVioEvent
import io.ton.garnovio.listener.TONBridgeEventsHandler
import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONTokenAmount
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONWalletAdapter
import io.ton.garnovio.storage.TONGarnoVioStorageType
import java.util.Base64
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.RecordingApiClient
import testsupport.RecordingApiClient.Companion.address
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class TransfersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val client = RecordingApiClient(TONNetwork.TESTNET)
    /**
     * Addresses made by RecordingApiClient.address from a label, giving distinct recipient and
     * master addresses.
     */
    private val recipient = address("recipient").value
    private val master = address("jetton master").value

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    /**
     * Defaults to the shared testnet client. One test passes a different client so that no client
     * serves testnet.
     */
    private fun start(vararg clients: RecordingApiClient = arrayOf(client)) = onSdk {
        TONGarnoVio.initialize(context, TONGarnoVioConfiguration(TONNetwork.TESTNET, TONGarnoVioStorageType.Memory, apiClients = clients.toList()))
    }

    /**
     * The wallet is created inside the SDK from a new 24-word mnemonic, so its signing happens in
     * the engine, not in app code.
     */
    private fun engineWallet(sdk: TONGarnoVio): ITONWallet =
        onSdk { sdk.addWallet(sdk.createAdapter(sdk.createSignerFromMnemonic(sdk.createMnemonic(24)), TONNetwork.TESTNET)) }

    /** A message body after its op code, as text. */
    private fun body(payload: TONBase64?): String = Base64.getDecoder().decode(payload!!.value).let { String(it.copyOfRange(4, it.size)) }

    /**
     * Parses the body after the op code as a JSON object. Used for the jetton and NFT payloads.
     */
    private fun fields(payload: TONBase64?): JsonObject = Json.parseToJsonElement(body(payload)).jsonObject

    /** An app's adapter that signs as "signed:<amounts>" and logs it in [log]. */
    private class AppAdapter(private val log: MutableList<String>) : TONWalletAdapter {
        override fun identifier() = "app"
        override fun publicKey() = TONHex("b2".repeat(32))
        override fun network() = TONNetwork.TESTNET
        override fun address(testnet: Boolean) = TONUserFriendlyAddress.format(0, ByteArray(32) { 3 }, bounceable = false, testnetOnly = testnet)
        override suspend fun stateInit() = TONBase64("c3RhdGU=")
        /**
         * Appends "signed" to the shared client log before returning. The log then shows the
         * signature came before sendBoc.
         */
        override suspend fun signedSendTransaction(input: TONTransactionRequest, fakeSignature: Boolean?): TONBase64 {
            log += "signed"
            return TONBase64("signed:" + input.messages.joinToString { it.amount })
        }
        /**
         * Sign message reuses the same signing and logging.
         */
        override suspend fun signedSignMessage(input: TONTransactionRequest, fakeSignature: Boolean?) = signedSendTransaction(input, fakeSignature)
        override suspend fun signedSignData(input: TONPreparedSignData, fakeSignature: Boolean?): TONHex? = null
        override suspend fun signedTonProof(input: TONProofMessage, fakeSignature: Boolean?): TONHex? = null
    }

    @Test
    fun eachTransferKindBuildsItsTransaction() {
        val sdk = start()
        val wallet = engineWallet(sdk)

        // The comment becomes the message body, read back as text after the op code.
        val ton = onSdk { sdk.createTransferTonTransaction(wallet.id, recipient, "1500", comment = "thanks") }
        assertEquals(wallet.address.value, ton.fromAddress)
        assertEquals(TONNetwork.TESTNET, ton.network)
        assertEquals(recipient to "1500", ton.messages.single().let { it.address to it.amount })
        assertEquals("thanks", body(ton.messages.single().payload))

        val multi = onSdk {
            sdk.createTransferMultiTonTransaction(
                wallet.id,
                listOf(TONTransferRequest(recipient, "1"), TONTransferRequest(master, "2", stateInit = TONBase64("aW5pdA=="))),
            )
        }
        assertEquals(listOf(recipient to "1", master to "2"), multi.messages.map { it.address to it.amount })
        // The stateInit given for the second transfer is placed in its message unchanged.
        assertEquals(TONBase64("aW5pdA=="), multi.messages[1].stateInit)

        val jetton = onSdk { sdk.createTransferJettonTransaction(wallet.id, recipient, master, "42", "hi") }.messages.single()
        // A jetton transfer is addressed to the sender's jetton wallet for this master, as the
        // client computes it, not to the recipient. The amount and recipient travel in the body
        // instead.
        assertEquals(client.jettonWallet(master, wallet.address.value).value, jetton.address)
        val jettonFields = fields(jetton.payload)
        assertEquals("42", jettonFields["amount"]!!.jsonPrimitive.content)
        assertEquals(recipient, jettonFields["destination"]!!.jsonPrimitive.content)

        val nftAddress = address("nft").value
        val nft = onSdk { sdk.createTransferNftTransaction(wallet.id, nftAddress, recipient, "7000") }.messages.single()
        // An NFT transfer goes to the NFT's own address with the given amount attached, and the
        // new owner is in the body.
        assertEquals(nftAddress to "7000", nft.address to nft.amount)
        assertEquals(recipient, fields(nft.payload)["newOwner"]!!.jsonPrimitive.content)

        val raw = TONNFTRawTransferRequestMessage("99", TONUserFriendlyAddress(recipient), "5")
        val rawNft = onSdk { sdk.createTransferNftRawTransaction(wallet.id, nftAddress, "8000", raw) }.messages.single()
        assertEquals(nftAddress to "8000", rawNft.address to rawNft.amount)
        // The raw message's first value appears as queryId in the built body.
        assertEquals("99", fields(rawNft.payload)["queryId"]!!.jsonPrimitive.content)
    }

    @Test
    fun aPreviewIsTheApiClientsEmulation() {
        val sdk = start()
        val wallet = engineWallet(sdk)
        val transaction = onSdk { sdk.createTransferMultiTonTransaction(wallet.id, listOf(TONTransferRequest(recipient, "3"), TONTransferRequest(master, "4"))) }

        val preview = onSdk { sdk.getTransactionPreview(wallet.id, transaction) }
        assertEquals(TONResult.success, preview.result)
        // Outputs are summed over the messages: 3 + 4 = 7. ourAddress is the wallet's own address.
        assertEquals("7", preview.moneyFlow!!.outputs)
        assertEquals(wallet.address, preview.moneyFlow!!.ourAddress)
        assertEquals("fetchEmulation:true", client.log.last())

        // With an emulation error set, the preview returns failure carrying the error message
        // instead of throwing.
        client.emulationError = "exit code 37"
        val failed = onSdk { sdk.getTransactionPreview(wallet.id, transaction) }
        assertEquals(TONResult.failure, failed.result)
        assertEquals("exit code 37", failed.error!!.message)
    }

    @Test
    fun sendReachesTheApiClientsSendBocAfterTheAdapterSigned() {
        val sdk = start()
        val wallet = onSdk { sdk.addWallet(AppAdapter(client.log)) }
        val transaction = onSdk { sdk.createTransferTonTransaction(wallet.id, recipient, "1500") }

        val sent = onSdk { sdk.sendTransaction(wallet.id, transaction) }

        // The adapter's return value is sent as is. The boc is signed:1500, and its normalized
        // hash is the client's hex of that same text.
        assertEquals("signed:1500", sent.boc.value)
        assertEquals(listOf("signed", "sendBoc:signed:1500"), client.log.takeLast(2))
        assertEquals(RecordingApiClient.hex("signed:1500"), sent.normalizedHash.value)
    }

    @Test
    fun aNewTransactionReachesTheAppsHandlersWithItsPreview() {
        val sdk = start()
        val wallet = engineWallet(sdk)
        val transaction = onSdk { sdk.createTransferTonTransaction(wallet.id, recipient, "1500") }
        val received = CompletableDeferred<TONGarnoVioEvent.SendTransactionRequest>()
        // The handler completes the deferred only for SendTransactionRequest. handleNewTransaction
        // must raise that event with a preview already computed.
        val handler = TONBridgeEventsHandler { if (it is TONGarnoVioEvent.SendTransactionRequest) received.complete(it) }

        val event = onSdk {
            sdk.engine!!.addEventsHandler(handler)
            sdk.handleNewTransaction(wallet.id, transaction)
            received.await().request.event
        }

        assertEquals(wallet.id, event.walletId)
        assertEquals(transaction.messages, event.request.messages)
        assertEquals("1500", event.preview.data.moneyFlow!!.outputs)
    }

    @Test
    fun balanceJettonsAndNftsComeFromTheApiClient() {
        val sdk = start()
        val wallet = engineWallet(sdk)
        val jettonWallet = client.jettonWallet(master, wallet.address.value)
        // Balances are keyed by wallet address, and jetton balances by jetton wallet address. The
        // jetton balance lookup therefore has to resolve the jetton wallet first.
        client.balances[wallet.address.value] = 7_000
        client.jettonBalances[jettonWallet.value] = 420

        assertEquals(TONTokenAmount(7_000), onSdk { sdk.getBalance(wallet.id) })
        assertEquals(jettonWallet, onSdk { sdk.getJettonWalletAddress(wallet.id, master) })
        assertEquals(TONTokenAmount(420), onSdk { sdk.getJettonBalance(wallet.id, master) })
        val jettons = onSdk { sdk.getJettons(wallet.id) }
        assertEquals(listOf(Triple(master, jettonWallet, "420")), jettons.jettons.map { Triple(it.address.value, it.walletAddress, it.balance) })
        // The address book marks the jetton wallet with the jetton_wallet interface.
        assertEquals(listOf("jetton_wallet"), jettons.addressBook[jettonWallet.value]!!.interfaces)

        // A limit of 3 returns three NFTs, all owned by the wallet.
        val nfts = onSdk { sdk.getNfts(wallet.id, TONPagination(limit = 3)) }.nfts
        assertEquals(3, nfts.size)
        assertTrue(nfts.all { it.ownerAddress == wallet.address })
        val nftAddress = address("one nft")
        // An NFT looked up by address is named "item <address>", and each lookup leaves its entry
        // in the log.
        assertEquals("item $nftAddress", onSdk { sdk.getNft(nftAddress.value) }!!.name)
        assertTrue(client.log.containsAll(listOf("getBalance:${wallet.address}", "nftItemsByOwner:${wallet.address}", "nftItemsByAddress:$nftAddress")))
    }

    @Test
    fun aWalletOnANetworkWithoutApiClientFails() {
        // The only client serves MAINNET, so any call for the TESTNET wallet throws. The error
        // names network -3 and the wallet id.
        val sdk = start(RecordingApiClient(TONNetwork.MAINNET))
        val wallet = engineWallet(sdk)
        val error = assertThrows(GarnoVioBridgeException::class.java) { onSdk { sdk.getBalance(wallet.id) } }
        assertEquals("No API client for network -3 (wallet ${wallet.id})", error.message)
    }
}
