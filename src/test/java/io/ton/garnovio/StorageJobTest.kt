/*
 * Checks where wallets persist under each storage type: a wallet is added on one SDK, that SDK is
 * destroyed, and another starts with the same configuration. Encrypted storage lists the wallet
 * again, keeps its address out of the preference files' plain text, and signs with the mnemonic's
 * keys. Custom storage keeps wallets in AppStore, and an AppSigner wallet signs once it is added
 * again. Memory storage lists nothing. With persistentStorage off, the app's store is left
 * untouched. sentBoc decodes the sent BOC so its bytes can be checked.
 */
package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.WalletSigner
import io.ton.garnovio.storage.TONGarnoVioStorage
import io.ton.garnovio.storage.TONGarnoVioStorageType
import java.io.File
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.JsEngineStandIn
import testsupport.RecordingApiClient
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class StorageJobTest {
    private val context = RuntimeEnvironment.getApplication()
    private val testnet = TONNetwork("-3")
    private val api = RecordingApiClient(testnet)
    private val recipient = RecordingApiClient.address("recipient").value

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    /** The app's key-value store for Custom storage. */
    private class AppStore(val map: ConcurrentHashMap<String, String> = ConcurrentHashMap()) : TONGarnoVioStorage {
        override suspend fun get(key: String): String? = map[key]
        override suspend fun set(key: String, value: String) { map[key] = value }
        override suspend fun remove(key: String) { map.remove(key) }
        override suspend fun clear() = map.clear()
    }

    /** The app's signer: its signature is the data reversed. */
    private class AppSigner : WalletSigner {
        val signed = CopyOnWriteArrayList<ByteArray>()
        /**
         * Records each input and returns it reversed as hex, so a test can compare the sent BOC
         * with exactly what was signed.
         */
        override suspend fun sign(data: ByteArray) = TONHex(JsEngineStandIn.hex(data.reversedArray())).also { signed += data }
        override fun publicKey() = TONHex("a1".repeat(32))
    }

    private fun start(config: TONGarnoVioConfiguration) = onSdk { TONGarnoVio.initialize(context, config) }

    /** A wallet of a new 24-word mnemonic's signer; returns it and the words. */
    private fun mnemonicWallet(sdk: TONGarnoVio): Pair<ITONWallet, List<String>> = onSdk {
        val words = sdk.createMnemonic(24)
        // The words are returned too, so a test can derive the key pair later.
        sdk.addWallet(sdk.createAdapter(sdk.createSignerFromMnemonic(words), testnet)) to words
    }

    private fun walletIds(sdk: TONGarnoVio) = onSdk { sdk.getWallets() }.map { it.id }

    /** The BOC [sdk] sends for a transfer of [wallet]. */
    private fun sentBoc(sdk: TONGarnoVio, wallet: ITONWallet): ByteArray = onSdk {
        val transfer = sdk.createTransferTonTransaction(wallet.id, recipient, "1500")
        assertEquals(wallet.address.value, transfer.fromAddress)
        // The send result carries the BOC as base64, and decoding gives the raw bytes.
        Base64.getDecoder().decode(sdk.sendTransaction(wallet.id, transfer).boc.value)
    }

    @Test
    fun aWalletAddedOnEncryptedStorageIsKeptEncryptedListedByANewEngineAndSignsWithItsKeys() {
        val config = TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Encrypted, apiClients = listOf(api))
        val first = start(config)
        val (wallet, words) = mnemonicWallet(first)
        onSdk { first.destroy() }
        // What the engine stored is not kept as plain text in the app's preferences.
        val prefsFiles = File(context.applicationInfo.dataDir, "shared_prefs").listFiles().orEmpty()
        assertTrue(prefsFiles.isNotEmpty())
        assertTrue(prefsFiles.none { wallet.address.value in it.readText() })

        val sdk = start(config)
        // The second engine lists the wallet from storage, although no wallet was added in this
        // run.
        assertEquals(listOf(wallet.id), walletIds(sdk))
        assertEquals(wallet.address, onSdk { sdk.getWallet(wallet.id) }?.address)
        val boc = sentBoc(sdk, wallet)
        // The test treats the first 64 bytes as the signature and the rest as the signed data.
        val digest = boc.copyOfRange(64, boc.size)
        val secretKey = onSdk { sdk.mnemonicToKeyPair(words) }.secretKey
        // Signing that rest with the secret key from the same words reproduces the first 64 bytes.
        assertEquals(onSdk { sdk.sign(digest, secretKey) }.value, JsEngineStandIn.hex(boc.copyOfRange(0, 64)))
    }

    @Test
    fun theAppsStoreHoldsTheEnginesWalletsAndAnAppSignersWalletSignsOnceTheAppAddsItAgain() {
        val store = AppStore()
        val config = TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Custom(store), apiClients = listOf(api))
        val signer = AppSigner()
        val first = start(config)
        val wallet = onSdk { first.addWallet(first.createAdapter(first.createSignerFromCustom(signer), testnet)) }
        // The store holds exactly one entry, and its value contains the wallet id.
        assertTrue(store.map.values.single().contains(wallet.id))
        onSdk { first.destroy() }

        val sdk = start(config)
        assertEquals(listOf(wallet.id), walletIds(sdk))
        onSdk { sdk.addWallet(sdk.createAdapter(sdk.createSignerFromCustom(signer), testnet)) }
        val boc = sentBoc(sdk, wallet)
        // Exactly one signing call was made for the send.
        val digest = signer.signed.single()
        // The BOC is the reversed digest followed by the digest: a digest of bytes 1, 2, 3 would
        // give 3, 2, 1, 1, 2, 3.
        assertArrayEquals(digest.reversedArray() + digest, boc)

        onSdk { sdk.removeWallet(wallet.id) }
        // Removal rewrites that single entry without the wallet id.
        assertFalse(store.map.values.single().contains(wallet.id))
    }

    @Test
    fun onMemoryStorageANewEngineListsNoWallet() {
        val config = TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Memory)
        val first = start(config)
        mnemonicWallet(first)
        onSdk { first.destroy() }
        assertTrue(walletIds(start(config)).isEmpty())
    }

    @Test
    fun withPersistentStorageOffTheAppsStoreIsNeitherReadNorWritten() {
        val store = AppStore()
        val config = TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Custom(store))
        val first = start(config)
        mnemonicWallet(first)
        onSdk { first.destroy() }
        // toMap copies the store, so any later write would show up as a difference.
        val kept = store.map.toMap()

        val sdk = start(config.copy(persistentStorage = false))
        assertTrue(walletIds(sdk).isEmpty())
        mnemonicWallet(sdk)
        // Listing wallets and adding a new one left the store unchanged.
        assertEquals(kept, store.map.toMap())
    }
}
