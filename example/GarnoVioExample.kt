/*
 * Example: an app's use of the SDK, run under Robolectric with the JS engine's stand-in (stubs/).
 * It initialises the SDK for testnet with memory storage, creates a 24-word mnemonic and prints
 * it, makes a signer, a v5r1 adapter and a wallet from it and prints the wallet's address, then
 * destroys the SDK. The main looper runs on its own thread, as on a device, so the
 * example calls the SDK from a coroutine like an app does. Run it with the command in README.md.
 */
package example

import io.ton.garnovio.TONGarnoVio
import io.ton.garnovio.addWallet
import io.ton.garnovio.api.WalletVersions
import io.ton.garnovio.createAdapter
import io.ton.garnovio.createSignerFromMnemonic
import io.ton.garnovio.api.TESTNET
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.storage.TONGarnoVioStorageType
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class GarnoVioExample {
    @Test
    fun main() = runBlocking {
        val configuration = TONGarnoVioConfiguration(
            network = TONNetwork.TESTNET,
            storageType = TONGarnoVioStorageType.Memory,
        )
        val sdk = TONGarnoVio.initialize(RuntimeEnvironment.getApplication(), configuration)
        println("SDK initialised for testnet (chain ${configuration.network.chainId}) with memory storage")

        val mnemonic = sdk.createMnemonic(24)
        println("Mnemonic (${mnemonic.size} words): ${mnemonic.joinToString(" ")}")

        val signer = sdk.createSignerFromMnemonic(mnemonic)
        val adapter = sdk.createAdapter(signer, configuration.network, WalletVersions.V5R1)
        val wallet = sdk.addWallet(adapter)
        println("Wallet ${wallet.id}: address ${wallet.address}")

        sdk.destroy()
        println("SDK destroyed")
    }
}
