/*
 * Drives swap and staking providers through the SDK and its engine. It covers the built-in DeDust,
 * Omniston and TonStakers providers, app-written providers registered under an id, and
 * registration, removal, defaults and lookups. It also covers the failures for an unknown id and
 * for non-JSON params. Each test calls start, which initialises the SDK on network "-3" with
 * RecordingApiClient. The TonStakers test fills that client's maps, and the engine's figures are
 * derived from those values.
 */
package io.ton.garnovio

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.api.TONTonStakersProviderConfig
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONStakeParams
import io.ton.garnovio.api.generated.TONStakingBalance
import io.ton.garnovio.api.generated.TONStakingProviderInfo
import io.ton.garnovio.api.generated.TONStakingProviderMetadataOverride
import io.ton.garnovio.api.generated.TONStakingQuote
import io.ton.garnovio.api.generated.TONStakingQuoteDirection
import io.ton.garnovio.api.generated.TONStakingQuoteParams
import io.ton.garnovio.api.generated.TONStakingTokenInfo
import io.ton.garnovio.api.generated.TONSwapParams
import io.ton.garnovio.api.generated.TONTonStakersChainConfig
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.api.generated.TONTransactionRequestMessage
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.staking.ITONStakingProvider
import io.ton.garnovio.storage.TONGarnoVioStorageType
import io.ton.garnovio.swap.ITONSwapProvider
import java.math.BigInteger
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import standin.JsEngineStandIn
import testsupport.RecordingApiClient
import testsupport.RecordingApiClient.Companion.address
import testsupport.onSdk

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val testnet = TONNetwork("-3")
    /**
     * Workchain 0 with hash bytes 0 to 31. AppStaking reports the length of this 32-byte hash as
     * "32".
     */
    private val user = TONUserFriendlyAddress.format(0, ByteArray(32) { it.toByte() }, testnetOnly = true)
    /**
     * An amount of "2" of a 9-decimal token gives the raw from amount 2 × 10^9 = 2000000000 that
     * the swap tests expect.
     */
    private val tonToUsdt = buildJsonObject {
        put("fromToken", buildJsonObject { put("address", "ton"); put("decimals", 9); put("symbol", "TON") })
        put("toToken", buildJsonObject { put("address", "EQusdt"); put("decimals", 6); put("symbol", "USDT") })
        put("amount", "2")
    }

    private val api = RecordingApiClient(testnet)

    private fun start() =
        onSdk { TONGarnoVio.initialize(context, TONGarnoVioConfiguration(testnet, TONGarnoVioStorageType.Memory, apiClients = listOf(api))) }

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    /** An app's swap provider: builds one message to the quote's target of the offered amount. */
    private class AppSwap : ITONSwapProvider {
        // Records the last params, so a test can check what the engine passed through, such as
        // slippageBps.
        var seen: TONSwapParams<JsonElement>? = null

        override suspend fun buildSwapTransaction(params: TONSwapParams<JsonElement>): TONTransactionRequest {
            seen = params
            // For tonToUsdt this gives a message to "EQusdt" carrying "2000000000", the raw from
            // amount.
            val message = TONTransactionRequestMessage(params.quote.toToken.address, params.quote.rawFromAmount)
            return TONTransactionRequest(listOf(message), network = params.quote.network, fromAddress = params.userAddress.value)
        }
    }

    /** An app's staking provider paying two tokens out per token in. */
    private class AppStaking : ITONStakingProvider {
        override suspend fun getQuote(params: TONStakingQuoteParams<JsonElement>): TONStakingQuote {
            // Shifts the decimal amount nine places, so "1.5" becomes 1500000000. toBigInteger
            // drops any further fraction.
            val raw = params.amount.toBigDecimal().movePointRight(9).toBigInteger()
            // The out amount is twice the in amount, both raw and decimal. For "1.5" that is
            // 3000000000 raw and "3.0", since 1.5 × 2 keeps one decimal place.
            return TONStakingQuote(
                params.direction, raw.toString(), (raw * BigInteger.TWO).toString(), params.amount,
                (params.amount.toBigDecimal() * 2.toBigDecimal()).toPlainString(), params.network, "app-stake",
            )
        }

        /**
         * The destination is "pool:" followed by the address's string form, and the amount is the
         * quote's raw amount in.
         */
        override suspend fun buildStakeTransaction(params: TONStakeParams<JsonElement>): TONTransactionRequest =
            TONTransactionRequest(listOf(TONTransactionRequestMessage("pool:${params.userAddress}", params.quote.rawAmountIn)))

        /**
         * The first field is the address hash length and the second is the network's chainId, or
         * "none". The test reads them back as "32" and "-3".
         */
        override suspend fun getStakedBalance(userAddress: TONUserFriendlyAddress, network: TONNetwork?): TONStakingBalance =
            TONStakingBalance(userAddress.hash.size.toString(), network?.chainId ?: "none", "0", "0", "app-stake")

        /**
         * exchangeRate echoes the network's chainId and is null when no network is given.
         */
        override suspend fun info(network: TONNetwork?): TONStakingProviderInfo = TONStakingProviderInfo(4.5, exchangeRate = network?.chainId)
    }

    @Test
    fun engineProvidersQuoteAndBuild() {
        val sdk = start()
        // Creating a provider returns its id, which is registered here and then named explicitly
        // for the quote.
        val dedust = onSdk { sdk.createDeDustSwapProvider().also { sdk.registerSwapProvider(it) } }
        val quote = onSdk { sdk.getSwapQuote(tonToUsdt, dedust) }
        assertEquals("2000000000", quote.rawFromAmount)
        assertEquals(dedust, quote.providerId)
        val swap = onSdk { sdk.buildSwapTransaction(TONSwapParams(quote, user)) }
        assertEquals(user.value, swap.fromAddress)
    }

    @Test
    fun tonStakersFiguresComeFromTheApiClient() {
        val sdk = start()
        val pool = address("pool").value
        val tsTon = address("tsTON").value
        // The pool holds 1.1M TON for 1M tsTON at 4.25 % APY, and 50 TON to pay out at once; the user holds 100 tsTON.
        api.getMethodNumbers[pool to "get_pool_data"] = listOf(1_100_000_000_000_000, 1_000_000_000_000_000, 425)
        api.balances[pool] = 50_000_000_000
        // The user's tsTON balance is keyed by the jetton wallet address derived from the tsTON
        // master and the user, so the engine finds it only there.
        api.jettonBalances[api.jettonWallet(tsTon, user.value).value] = 100_000_000_000
        // The override supplies the pool contract address, where stake messages go, and the
        // receive token, whose jetton wallet receives the unstake message.
        val metadata = TONStakingProviderMetadataOverride(
            name = "Pool", receiveToken = TONStakingTokenInfo("tsTON", 9, tsTon), contractAddress = TONUserFriendlyAddress(pool),
        )
        val stakers = onSdk {
            sdk.createTonStakersStakingProvider(TONTonStakersProviderConfig(testnet = TONTonStakersChainConfig(metadata = metadata)))
                .also { sdk.registerStakingProvider(it) }
        }
        // Only testnet is configured, so it is the only network reported.
        assertEquals(listOf(testnet), onSdk { sdk.getStakingProviderSupportedNetworks(stakers) })
        assertEquals(JsonPrimitive("Pool"), onSdk { sdk.getStakingProviderMetadata(testnet, stakers) }["name"])

        val stake = onSdk { sdk.getStakingQuote(TONStakingQuoteDirection.stake, "10", user.value, testnet) }
        // In: 10 × 10^9. Out at the pool's rate: 10000000000 × 10^15 / (1.1 × 10^15) =
        // 9090909090.9, and the expected value is its integer part.
        assertEquals(listOf("10000000000", "9090909090"), listOf(stake.rawAmountIn, stake.rawAmountOut))
        // The 425 from get_pool_data comes back as an APY of 4.25.
        assertEquals(4.25, stake.apy!!, 0.0)
        val tx = onSdk { sdk.buildStakeTransaction(stake, user.value) }
        // The stake goes to the pool contract. The expected amount, 11000000000, is larger than
        // the quote's raw amount in of 10000000000.
        assertEquals(pool to "11000000000", tx.messages.single().let { it.address to it.amount })
        val unquote = onSdk { sdk.getStakingQuote(TONStakingQuoteDirection.unstake, "1", user.value, testnet) }
        val unstake = onSdk { sdk.buildStakeTransaction(unquote, user.value) }
        // An unstake is sent to the user's own tsTON jetton wallet, not to the pool.
        assertEquals(api.jettonWallet(tsTon, user.value).value, unstake.messages.single().address)

        val balance = onSdk { sdk.getStakedBalance(user.value, testnet) }
        // The staked balance is the 100 tsTON held. Instant unstake is the pool's 50 TON expressed
        // in tsTON: 50000000000 / 1.1 = 45454545454.5, of which the integer part is expected.
        assertEquals(listOf("100000000000", "45454545454"), listOf(balance.rawStakedBalance, balance.rawInstantUnstakeAvailable))
        val info = onSdk { sdk.getStakingProviderInfo(testnet) }
        // The rate is 1100000000000000 / 1000000000000000 = 1.1. At provider level, the instant
        // unstake figure is the pool's balance without conversion.
        assertEquals(listOf("1.1", "50000000000"), listOf(info.exchangeRate, info.rawInstantUnstakeAvailable))
        assertEquals(4.25, info.apy, 0.0)
    }

    @Test
    fun anAppsSwapProviderBuildsThroughTheEngine() {
        val sdk = start()
        val app = AppSwap()
        val quote = onSdk {
            sdk.createOmnistonSwapProvider().also { sdk.registerSwapProvider(it) }
            sdk.registerSwapProvider("app-swap", app)
            sdk.getSwapQuote(tonToUsdt)
        }
        // Copying the quote with providerId "app-swap" routes the build to AppSwap rather than to
        // the provider that quoted it.
        val tx = onSdk { sdk.buildSwapTransaction(TONSwapParams(quote.copy(providerId = "app-swap"), user, slippageBps = 50.0)) }
        assertEquals(TONTransactionRequestMessage("EQusdt", "2000000000"), tx.messages.single())
        assertEquals(user.value, tx.fromAddress)
        // The slippage given in TONSwapParams reaches the app's provider unchanged.
        assertEquals(50.0, app.seen!!.slippageBps)
    }

    @Test
    fun anAppsStakingProviderQuotesStakesAndReportsBalanceAndInfo() {
        val sdk = start()
        onSdk { sdk.registerStakingProvider("app-stake", AppStaking()) }
        val quote = onSdk { sdk.getStakingQuote(TONStakingQuoteDirection.stake, "1.5", user.value, testnet, providerId = "app-stake") }
        assertEquals(listOf("1500000000", "3.0"), listOf(quote.rawAmountIn, quote.amountOut))
        val tx = onSdk { sdk.buildStakeTransaction(quote, user.value, providerId = "app-stake") }
        assertEquals(TONTransactionRequestMessage("pool:$user", "1500000000"), tx.messages.single())
        val balance = onSdk { sdk.getStakedBalance(user.value, testnet, "app-stake") }
        assertEquals(listOf("32", "-3"), listOf(balance.rawStakedBalance, balance.stakedBalance))
        // Without a network AppStaking.info gives a null exchangeRate; with one, it gives the
        // chainId.
        assertNull(onSdk { sdk.getStakingProviderInfo(providerId = "app-stake") }.exchangeRate)
        assertEquals("-3", onSdk { sdk.getStakingProviderInfo(testnet, "app-stake") }.exchangeRate)
    }

    @Test
    fun registerRemoveSetDefaultAndHas() {
        val sdk = start()
        // The engine-side registries are read directly to check that removal clears them too.
        val registries = sdk.engine!!.bridgeContext
        val (dedust, omniston) = onSdk { sdk.createDeDustSwapProvider() to sdk.createOmnistonSwapProvider() }
        // Creating a provider does not register it.
        assertFalse(onSdk { sdk.hasSwapProvider(dedust) })
        onSdk { sdk.registerSwapProvider(dedust) }
        // registerSwapProvider returns the ids registered so far, sorted, and after the third call
        // all three are present.
        assertEquals(listOf(dedust, omniston, "app-swap").sorted(), onSdk { sdk.registerSwapProvider(omniston); sdk.registerSwapProvider("app-swap", AppSwap()) })
        onSdk { sdk.setDefaultSwapProvider(omniston) }
        // Once a default is set, a quote without a provider id comes from that provider.
        assertEquals(omniston, onSdk { sdk.getSwapQuote(tonToUsdt) }.providerId)
        onSdk { sdk.removeSwapProvider(omniston); sdk.removeSwapProvider("app-swap") }
        assertEquals(listOf(true, false, false), onSdk { listOf(dedust, omniston, "app-swap").map { sdk.hasSwapProvider(it) } })
        assertFalse(registries.swapProviders.providers.containsKey("app-swap"))

        onSdk { sdk.registerStakingProvider("app-stake", AppStaking()) }
        assertTrue(onSdk { sdk.hasStakingProvider("app-stake") })
        onSdk { sdk.removeStakingProvider("app-stake") }
        assertFalse(onSdk { sdk.hasStakingProvider("app-stake") })
        assertFalse(registries.stakingProviders.providers.containsKey("app-stake"))
    }

    @Test
    fun anUnknownProviderIdFailsAndIsLogged() {
        val sdk = start()
        // Only the id is registered, with no provider object. The engine's calls for "ghost" then
        // find no Kotlin provider, so they fail with GarnoVioBridgeException and are logged under
        // KotlinStakingProviderManager.
        onSdk { sdk.registerStakingProvider("ghost") }
        val error = assertThrows(GarnoVioBridgeException::class.java) { onSdk { sdk.getStakingProviderInfo(providerId = "ghost") } }
        assertTrue(error.message!!.contains("No Kotlin provider registered for id=ghost"))
        assertTrue(ShadowLog.getLogsForTag("KotlinStakingProviderManager").any { it.msg.contains("id=ghost") })
    }

    @Test
    fun paramsThatAreNotJsonFailTheRequest() {
        val sdk = start()
        onSdk { sdk.registerStakingProvider("app-stake", AppStaking()) }
        // Both methods take params as JSON text. "not json" must fail the whole request with an
        // IllegalStateException whose message mentions JSON.
        for (method in listOf("kotlinStakingGetQuote", "kotlinStakingBuildTransaction")) {
            val params = buildJsonObject { put("providerId", "app-stake"); put("params", "not json") }
            val error = assertThrows(IllegalStateException::class.java) { onSdk { JsEngineStandIn.current!!.request(method, params) } }
            assertTrue(error.message, error.message!!.contains("JSON"))
        }
    }
}
