/*
 * The SDK's key, signer, adapter and wallet operations, as extensions of TONGarnoVio: each sends
 * its request to the engine and decodes the answer. An app's own WalletSigner or TONWalletAdapter
 * is registered on the engine's bridge context first, so that the engine can ask it to sign
 * (signWithCustomSigner, adapterStateInit, adapterSign*). A wallet's id is `<chainId>:<address>`.
 */
package io.ton.garnovio

import app.serial.AdapterInfoResponse
import app.serial.AddWalletResponse
import app.serial.KeyPairResponse
import app.serial.SignerInfoResponse
import app.settings.WalletAccount
import bridge.BridgeWalletAdapter
import garnovio.requests.AdapterIdRequest
import garnovio.requests.CreateAdapterRequest
import garnovio.requests.CreateSignerFromCustomRequest
import garnovio.requests.CreateSignerFromMnemonicRequest
import garnovio.requests.CreateSignerFromSecretKeyRequest
import garnovio.requests.MnemonicToKeyPairRequest
import garnovio.requests.SignRequest
import garnovio.requests.WalletIdRequest
import io.ton.garnovio.api.WalletVersions
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONSignatureDomain
import io.ton.garnovio.model.TONHex
import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONWalletAdapter
import io.ton.garnovio.model.WalletAdapterInfo
import io.ton.garnovio.model.WalletSigner
import io.ton.garnovio.model.WalletSignerInfo
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/** The subwallet id TON wallets use unless told otherwise. */
const val DEFAULT_WALLET_ID: Long = 698983191L

/** Derives the key pair of [mnemonic]. */
suspend fun TONGarnoVio.mnemonicToKeyPair(mnemonic: List<String>, mnemonicType: String = "ton"): KeyPairResponse =
    liveEngine().call("mnemonicToKeyPair", MnemonicToKeyPairRequest(mnemonic, mnemonicType), KeyPairResponse.serializer())

/** Signs [data] with [secretKey]; returns the signature. */
suspend fun TONGarnoVio.sign(data: ByteArray, secretKey: ByteArray): TONHex =
    liveEngine().call("sign", SignRequest(data.map { it.toUByte() }, secretKey.map { it.toUByte() }), TONHex.serializer())

/** Makes a signer of the keys of [mnemonic]. */
suspend fun TONGarnoVio.createSignerFromMnemonic(mnemonic: List<String>, mnemonicType: String = "ton"): WalletSignerInfo =
    signer("createSignerFromMnemonic", CreateSignerFromMnemonicRequest(mnemonic, mnemonicType))

/** Makes a signer of [secretKey]. */
suspend fun TONGarnoVio.createSignerFromSecretKey(secretKey: TONHex): WalletSignerInfo =
    signer("createSignerFromSecretKey", CreateSignerFromSecretKeyRequest(secretKey.value))

/** Makes a signer that the engine has the app's [signer] sign with (registered in the SignerRegistry). */
suspend fun TONGarnoVio.createSignerFromCustom(signer: WalletSigner): WalletSignerInfo {
    val signerId = liveEngine().bridgeContext.signerRegistry.registerSigner(signer)
    return signer("createSignerFromCustom", CreateSignerFromCustomRequest(signerId, signer.publicKey().value))
}

private suspend fun TONGarnoVio.signer(method: String, request: Any): WalletSignerInfo {
    val info = liveEngine().call(method, request, SignerInfoResponse.serializer())
    return WalletSignerInfo(
        info.signerId ?: throw GarnoVioBridgeException("$method returned no signer id"),
        TONHex(info.publicKey.orEmpty()),
    )
}

/**
 * Makes an engine adapter: the wallet contract [version] (WalletVersions.V4R2 or V5R1) of
 * [signer] on [network] and [workchain] with subwallet [walletId]. The engine gets
 * CreateAdapterRequest's JSON with the version added.
 */
suspend fun TONGarnoVio.createAdapter(
    signer: WalletSignerInfo,
    network: TONNetwork,
    version: String = WalletVersions.V5R1,
    workchain: Int = 0,
    walletId: Long = DEFAULT_WALLET_ID,
    domain: TONSignatureDomain? = null,
): WalletAdapterInfo {
    val engine = liveEngine()
    val request = CreateAdapterRequest(signer.signerId, network, workchain, walletId, domain)
    val params = engine.json.encodeToJsonElement(CreateAdapterRequest.serializer(), request).jsonObject
    val info = engine.call("createAdapter", JsonObject(params + ("version" to JsonPrimitive(version))), AdapterInfoResponse.serializer())
    return WalletAdapterInfo(
        info.adapterId ?: throw GarnoVioBridgeException("createAdapter returned no adapter id"),
        TONUserFriendlyAddress(info.address ?: throw GarnoVioBridgeException("createAdapter returned no address")),
        network,
    )
}

/** Releases the engine's [adapter] (releaseRef); it can't make a wallet afterwards. */
suspend fun TONGarnoVio.releaseAdapter(adapter: WalletAdapterInfo) =
    BridgeWalletAdapter(adapter.adapterId, liveEngine()).release()

/** Adds the wallet of the engine's [adapter]. */
suspend fun TONGarnoVio.addWallet(adapter: WalletAdapterInfo): ITONWallet =
    wallet(liveEngine().call("addWallet", AdapterIdRequest(adapter.adapterId), AddWalletResponse.serializer()))

/** Adds the wallet of the app's [adapter]; the engine asks it for its keys, address and signatures. */
suspend fun TONGarnoVio.addWallet(adapter: TONWalletAdapter): ITONWallet {
    val engine = liveEngine()
    val adapterId = engine.bridgeContext.registerAdapter(adapter)
    return wallet(engine.call("addKotlinWallet", AdapterIdRequest(adapterId), AddWalletResponse.serializer()))
}

/** The wallets the engine holds. */
suspend fun TONGarnoVio.getWallets(): List<ITONWallet> = liveEngine().loadWallets().map(::wallet)

/** The wallet [walletId], or null when the engine holds none by that id. */
suspend fun TONGarnoVio.getWallet(walletId: String): ITONWallet? {
    val engine = liveEngine()
    return engine.json.decodeFromString(AddWalletResponse.serializer().nullable, engine.fetchWallet(walletId))?.let(::wallet)
}

/** Removes the wallet [walletId] from the engine. */
suspend fun TONGarnoVio.removeWallet(walletId: String) {
    liveEngine().call("removeWallet", WalletIdRequest(walletId))
}

/** The wallet of [response]; its id `<chainId>:<address>` gives its network and address. */
private fun wallet(response: AddWalletResponse): ITONWallet {
    val id = response.walletId ?: throw GarnoVioBridgeException("The engine sent a wallet without id")
    return WalletAccount(
        id,
        TONUserFriendlyAddress(id.substringAfter(':')),
        TONNetwork(id.substringBefore(':')),
        response.wallet?.publicKey,
        response.wallet?.version,
    )
}
