/*
 * Drives the wallet SDK through its Kotlin API under Robolectric. Each test initializes a fresh
 * TONGarnoVio with memory storage and a RecordingApiClient. Every suspending call is wrapped in
 * onSdk, so it runs off the main thread while the main looper keeps turning. The page side is
 * JsEngineStandIn, whose request method lets tests send bridge requests the way the page would.
 * AppSigner and AppAdapter play an app's own signer and adapter and record what reaches them, so
 * tests can check that signing went through them.
 */
package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.WalletVersions
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONPreparedSignData
import io.ton.garnovio.api.generated.TONProofMessage
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.model.TONBase64
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONWalletAdapter
import io.ton.garnovio.model.WalletSigner
import io.ton.garnovio.storage.TONGarnoVioStorageType
import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.JsEngineStandIn
import testsupport.RecordingApiClient
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class WalletsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One network value is shared by the configuration, the API client and the adapters; wallet
     * ids start with its value and a colon, as the adapter test checks.
     */
    private val testnet = TONNetwork("-3")
    private lateinit var sdk: TONGarnoVio
    /**
     * This is read afresh on each use because current is replaced whenever a page attaches; the !!
     * throws if no page has attached yet.
     */
    private val standIn get() = JsEngineStandIn.current!!

    @Before
    fun setUp() {
        val api = RecordingApiClient(testnet)
        // initialize suspends, so it runs through onSdk, which keeps the main looper running while
        // the call waits.
        sdk = onSdk { TONGarnoVio.initialize(context, TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Memory, apiClients = listOf(api))) }
    }

    /**
     * Empties WebViewGarnoVioEngine.engines after each test.
     */
    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    /** An app's signer: its signature is the data reversed. */
    private class AppSigner : WalletSigner {
        // Holds each byte array the SDK asked this signer to sign, in call order.
        val signed = mutableListOf<ByteArray>()
        // The data is recorded only after the signature is built; the signature is the hex of the
        // reversed bytes, so [1, 2, 3] signs as 030201.
        override suspend fun sign(data: ByteArray): TONHex = TONHex(JsEngineStandIn.hex(data.reversedArray())).also { signed += data }
        // A fixed key of 32 bytes, each 0xa1.
        override fun publicKey() = TONHex("a1".repeat(32))
    }

    /** An app's adapter that signs a transaction as "signed:<amounts>"; publicKey() takes [delayMs]. */
    private class AppAdapter(private val delayMs: Long = 0) : TONWalletAdapter {
        val signedInputs = mutableListOf<TONTransactionRequest>()
        override fun identifier() = "app-wallet"
        /**
         * The sleep runs on whichever thread asks for the key, after the key is built, so a delay
         * blocks that caller; the timeout test relies on this.
         */
        override fun publicKey(): TONHex = TONHex("b2".repeat(32)).also { Thread.sleep(delayMs) }
        override fun network() = TONNetwork("-3")
        /**
         * The address always has workchain 0, a 32-byte hash of sevens and is non-bounceable; only
         * the testnet flag follows the argument.
         */
        override fun address(testnet: Boolean) =
            TONUserFriendlyAddress.format(0, ByteArray(32) { 7 }, bounceable = false, testnetOnly = testnet)
        override suspend fun stateInit() = TONBase64("c3RhdGU=")
        /**
         * The result joins the amounts with the default separator, so messages of 100 and 200 give
         * signed:100, 200.
         */
        override suspend fun signedSendTransaction(input: TONTransactionRequest, fakeSignature: Boolean?): TONBase64 {
            signedInputs += input
            return TONBase64("signed:" + input.messages.joinToString { it.amount })
        }
        override suspend fun signedSignMessage(input: TONTransactionRequest, fakeSignature: Boolean?) = signedSendTransaction(input, fakeSignature)
        override suspend fun signedSignData(input: TONPreparedSignData, fakeSignature: Boolean?): TONHex? = null
        override suspend fun signedTonProof(input: TONProofMessage, fakeSignature: Boolean?): TONHex? = null
    }

    @Test
    fun mnemonicGivesKeysThatSign() {
        val words = onSdk { sdk.createMnemonic(24) }
        val keys = onSdk { sdk.mnemonicToKeyPair(words) }
        assertEquals(32, keys.publicKey.size)
        // The same words in reverse order must give a different secret key, so word order matters.
        assertFalse(keys.secretKey.contentEquals(onSdk { sdk.mnemonicToKeyPair(words.reversed()) }.secretKey))
        // The -1 byte has its high bit set, and the second call differs only in that last byte, so
        // the two signatures must differ.
        val signature = onSdk { sdk.sign(byteArrayOf(1, 2, -1), keys.secretKey) }
        assertNotEquals(signature, onSdk { sdk.sign(byteArrayOf(1, 2, 3), keys.secretKey) })
    }

    @Test
    fun signersFromMnemonicSecretKeyAndTheAppsSigner() {
        val words = onSdk { sdk.createMnemonic(12) }
        val keys = onSdk { sdk.mnemonicToKeyPair(words) }
        val fromMnemonic = onSdk { sdk.createSignerFromMnemonic(words) }
        val fromSecret = onSdk { sdk.createSignerFromSecretKey(TONHex(JsEngineStandIn.hex(keys.secretKey))) }
        // The mnemonic signer reports the key pair's public key as lowercase hex, as
        // JsEngineStandIn.hex writes it.
        assertEquals(JsEngineStandIn.hex(keys.publicKey), fromMnemonic.publicKey.value)
        assertEquals(fromMnemonic.publicKey, fromSecret.publicKey)
        // Both signers have the same key but different ids, so a signer id is not derived from the
        // key alone.
        assertNotEquals(fromMnemonic.signerId, fromSecret.signerId)

        val appSigner = AppSigner()
        val custom = onSdk { sdk.createSignerFromCustom(appSigner) }
        assertEquals(appSigner.publicKey(), custom.publicKey)
        val wallet = onSdk { sdk.addWallet(sdk.createAdapter(custom, testnet)) }
        // A transfer of "1500" from the wallet to its own address, signed through the app's
        // signer.
        val sent = onSdk { sdk.sendTransaction(wallet.id, sdk.createTransferTonTransaction(wallet.id, wallet.address.value, "1500")) }
        val boc = Base64.getDecoder().decode(sent.boc.value)
        val data = appSigner.signed.single()
        // The sent boc decodes to the signature (the data reversed by AppSigner) followed by the
        // data itself; single() also asserts that the signer was called exactly once.
        assertArrayEquals(data.reversedArray() + data, boc)
    }

    @Test
    fun adaptersMakeWalletsAndTheAppsAdapterSignsATransaction() {
        val signer = onSdk { sdk.createSignerFromMnemonic(sdk.createMnemonic(24)) }
        val v4 = onSdk { sdk.createAdapter(signer, testnet, WalletVersions.V4R2) }
        val v5 = onSdk { sdk.createAdapter(signer, testnet, WalletVersions.V5R1) }
        // The same signer must give different addresses under V4R2 and V5R1.
        assertNotEquals(v4.address, v5.address)
        // The adapter was created for testnet, so its address carries the testnet-only flag.
        assertTrue(v5.address.isTestnetOnly)
        val wallet = onSdk { sdk.addWallet(v5) }
        assertEquals(v5.address, wallet.address)
        // A wallet id is the network value, a colon and the address.
        assertEquals("-3:${v5.address.value}", wallet.id)

        val adapter = AppAdapter()
        val appWallet = onSdk { sdk.addWallet(adapter) }
        // For an app adapter, the SDK takes the address in its testnet form, address(true).
        assertEquals(adapter.address(true), appWallet.address)
        assertEquals("-3:${adapter.address(true).value}", appWallet.id)
    }

    @Test
    fun walletsAreListedFoundAndRemoved() {
        val signer = onSdk { sdk.createSignerFromMnemonic(sdk.createMnemonic(24)) }
        val first = onSdk { sdk.addWallet(sdk.createAdapter(signer, testnet, WalletVersions.V4R2)) }
        val second = onSdk { sdk.addWallet(AppAdapter()) }
        // getWallets lists wallets in the order they were added.
        assertEquals(listOf(first.id, second.id), onSdk { sdk.getWallets() }.map { it.id })
        assertEquals(second.address, onSdk { sdk.getWallet(second.id) }?.address)
        onSdk { sdk.removeWallet(first.id) }
        assertEquals(listOf(second.id), onSdk { sdk.getWallets() }.map { it.id })
        // A removed id is no longer found; getWallet returns null rather than throwing.
        assertNull(onSdk { sdk.getWallet(first.id) })
    }

    @Test
    fun unknownCustomSignerAndAdapterIdsFail() {
        val signer = assertThrows(IllegalStateException::class.java) {
            // The request is sent from the page side, so the failure comes back as an error reply,
            // which request rethrows as IllegalStateException carrying the reply's message.
            onSdk { standIn.request("signWithCustomSigner", buildJsonObject { put("signerId", "nobody"); put("data", JsonArray(listOf(JsonPrimitive(1)))) }) }
        }
        assertEquals("Custom signer not found: nobody", signer.message)
        val appAdapter = assertThrows(IllegalStateException::class.java) {
            onSdk { standIn.request("adapterStateInit", buildJsonObject { put("adapterId", "nobody") }) }
        }
        assertEquals("Adapter not found: nobody", appAdapter.message)

        val adapter = onSdk { sdk.createAdapter(sdk.createSignerFromMnemonic(sdk.createMnemonic(24)), testnet) }
        // After release the bridge no longer knows the adapter, so adding it fails with its id in
        // the message.
        onSdk { sdk.releaseAdapter(adapter) }
        val released = assertThrows(GarnoVioBridgeException::class.java) { onSdk { sdk.addWallet(adapter) } }
        assertEquals("Unknown adapter: ${adapter.adapterId}", released.message)
    }

    @Test
    fun aMalformedTransactionInputIsRefusedBeforeTheAdapter() {
        val adapter = AppAdapter()
        onSdk { sdk.addWallet(adapter) }
        // Only one adapter is registered, so the single key is the id the bridge gave AppAdapter.
        val adapterId = sdk.engine!!.bridgeContext.adapters.keys.single()
        val error = assertThrows(IllegalStateException::class.java) {
            // The input is cut off in the middle of the JSON and cannot be parsed.
            onSdk { standIn.request("adapterSignTransaction", buildJsonObject { put("adapterId", adapterId); put("input", "{\"messages\":") }) }
        }
        assertTrue(error.message!!.isNotEmpty())
        // No input was recorded, which shows the request failed before it reached AppAdapter.
        assertTrue(adapter.signedInputs.isEmpty())
    }

    @Test
    fun aSlowSynchronousAdapterCallTimesOut() {
        val started = System.nanoTime()
        // publicKey sleeps for 10 seconds, well past the 1000 ms limit on synchronous adapter
        // calls that the message names.
        val error = assertThrows(GarnoVioBridgeException::class.java) { onSdk { sdk.addWallet(AppAdapter(delayMs = 10_000)) } }
        assertEquals("Timed out waiting for 1000 ms", error.message)
        // Less than 5000 ms elapsed, so the call gave up at the limit instead of waiting out the
        // sleep.
        assertTrue((System.nanoTime() - started) / 1_000_000 < 5_000)
        // The timed-out wallet was not added.
        assertTrue(onSdk { sdk.getWallets() }.isEmpty())
    }
}
