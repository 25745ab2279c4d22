package app.bridge

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.TONGarnoVio
import io.ton.garnovio.api.TESTNET
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.storage.TONGarnoVioStorageType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.JsEngineStandIn
import testsupport.RecordingApiClient
import testsupport.RecordingApiClient.Companion.address
import testsupport.onSdk

/** The engine's wallet-client requests, sent by the stand-in as the bundle sends them. */
@RunWith(RobolectricTestRunner::class)
class WalletClientRequestsTest {
    private val client = RecordingApiClient(TONNetwork.TESTNET)
    private val owner = address("owner").value
    private val walletId = "-3:$owner"

    @Before
    fun setUp() {
        val configuration = TONGarnoVioConfiguration(TONNetwork.TESTNET, TONGarnoVioStorageType.Memory, apiClients = listOf(client))
        onSdk { TONGarnoVio.initialize(RuntimeEnvironment.getApplication(), configuration) }
    }

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    private fun params(json: String): JsonObject = Json.parseToJsonElement(json.replace("@w", walletId).replace("@o", owner)).jsonObject

    @Test
    fun eachWalletClientRequestReachesItsClientMethod() {
        // This balance of 12 comes back below as the JSON string "12", not a number.
        client.balances[owner] = 12
        // A linked map keeps insertion order, and mapValues keeps it too, so the client is called
        // in exactly the order the log assertion lists.
        val requests = linkedMapOf(
            "walletClientGetBalance" to """{"walletId":"@w","address":"@o"}""",
            "walletClientGetAccountState" to """{"walletId":"@w","address":"@o","seqno":5}""",
            "walletClientGetAccountStates" to """{"walletId":"@w","addresses":["@o"]}""",
            "walletClientRunGetMethod" to """{"walletId":"@w","address":"@o","method":"get_wallet_address","stack":[{"type":"slice","value":"@o"}]}""",
            "walletClientSendBoc" to """{"walletId":"@w","boc":"te6c"}""",
            "walletClientNftItemsByAddress" to """{"walletId":"@w","request":{"address":"@o"}}""",
            "walletClientNftItemsByOwner" to """{"walletId":"@w","request":{"ownerAddress":"@o","pagination":{"limit":1}}}""",
            "walletClientFetchEmulation" to """{"walletId":"@w","messageBoc":"te6c"}""",
            "walletClientResolveDnsWallet" to """{"walletId":"@w","domain":"alice.ton"}""",
            "walletClientBackResolveDnsWallet" to """{"walletId":"@w","address":"@o"}""",
            "walletClientGetMasterchainInfo" to """{"walletId":"@w"}""",
        )
        val standIn = JsEngineStandIn.current!!
        val answers: Map<String, JsonElement> = onSdk { requests.mapValues { (method, json) -> standIn.request(method, params(json)) } }

        // Each log entry is the client method name, plus the argument it received where the method
        // takes one, e.g. "getAccountStates:[owner]" for the addresses list.
        assertEquals(
            listOf(
                "getBalance:$owner", "getAccountState:$owner", "getAccountStates:[$owner]", "runGetMethod:get_wallet_address",
                "sendBoc:te6c", "nftItemsByAddress:$owner", "nftItemsByOwner:$owner", "fetchEmulation:false",
                "resolveDnsWallet:alice.ton", "backResolveDnsWallet:$owner", "getMasterchainInfo",
            ),
            client.log,
        )
        // Answers are compared as JSON text, so a string answer keeps its quotes.
        fun answer(method: String) = answers.getValue(method).toString()
        assertEquals("\"12\"", answer("walletClientGetBalance"))
        assertEquals("""{"$owner":{"balance":"12"}}""", answer("walletClientGetAccountStates"))
        assertTrue(answer("walletClientRunGetMethod").contains(client.jettonWallet(owner, owner).value))
        assertEquals("""{"result":"${RecordingApiClient.hex("te6c")}"}""", answer("walletClientSendBoc"))
        // Only the start of the emulation answer is checked.
        assertTrue(answer("walletClientFetchEmulation").startsWith("""{"result":"success","emulationResult":{"mcBlockSeqno":7"""))
        assertEquals("""{"result":"${address("alice.ton")}"}""", answer("walletClientResolveDnsWallet"))
        assertEquals("""{"result":"$owner.ton"}""", answer("walletClientBackResolveDnsWallet"))
    }

    @Test
    fun aRequestWithoutARequiredFieldFailsBeforeTheClient() {
        val standIn = JsEngineStandIn.current!!
        // Each case leaves out one required field: address, boc, method, then walletId.
        val errors = listOf(
            """{"walletId":"@w"}""" to "walletClientGetBalance",
            """{"walletId":"@w"}""" to "walletClientSendBoc",
            """{"walletId":"@w","address":"@o"}""" to "walletClientRunGetMethod",
            """{"address":"@o"}""" to "walletClientBackResolveDnsWallet",
        ).map { (json, method) ->
            assertThrows(IllegalStateException::class.java) { onSdk { standIn.request(method, params(json)) } }.message!!
        }
        // The thrown message must name the missing field.
        assertTrue(errors.toString(), errors[0].contains("address") && errors[1].contains("boc"))
        assertTrue(errors.toString(), errors[2].contains("method") && errors[3].contains("walletId"))
        // An empty log shows every check ran before any client call.
        assertTrue(client.log.isEmpty())
    }
}
