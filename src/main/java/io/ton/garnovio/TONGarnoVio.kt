/*
 * The SDK's entry point that an app calls. initialize builds (or reuses) the engine of the
 * configuration's network through GarnoVioEngineFactory; each operation sends its request to that
 * engine and decodes the answer; destroy ends the engine. The browser side reads engine to reach
 * the live engine, which is null once the SDK is destroyed.
 */
package io.ton.garnovio

import android.content.Context
import app.engine.GarnoVioEngineFactory
import app.engine.WebViewGarnoVioEngine
import garnovio.requests.CreateMnemonicRequest
import io.ton.garnovio.config.TONGarnoVioConfiguration
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class TONGarnoVio private constructor(
    engine: WebViewGarnoVioEngine,
) {
    /** The live engine, or null after [destroy]. */
    var engine: WebViewGarnoVioEngine? = engine
        private set

    internal fun liveEngine(): WebViewGarnoVioEngine =
        engine ?: throw GarnoVioBridgeException("GarnoVio SDK is destroyed")

    /** Creates a new mnemonic of [wordCount] words. */
    suspend fun createMnemonic(wordCount: Int = 24): List<String> =
        liveEngine().call("createMnemonic", CreateMnemonicRequest(wordCount), ListSerializer(String.serializer()))

    /** Ends the engine; the next [initialize] for this network builds a new one. */
    suspend fun destroy() {
        engine?.destroy()
        engine = null
    }

    companion object {
        /**
         * Initialises the SDK for [configuration]'s network, reusing a live engine of that network.
         */
        suspend fun initialize(context: Context, configuration: TONGarnoVioConfiguration): TONGarnoVio =
            TONGarnoVio(GarnoVioEngineFactory().getOrCreateEngine(context, configuration, null))
    }
}
