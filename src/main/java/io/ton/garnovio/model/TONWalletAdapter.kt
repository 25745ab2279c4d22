/*
 * Declares what a platform wallet must provide. Plain accessors report its identifier, public key,
 * network and address. Suspend methods return signed payloads for transactions, messages,
 * sign-data and TON proofs, and each payload may be null. Each signing method takes an optional
 * fakeSignature flag that defaults to null. Supported features default to null unless an
 * implementation overrides them.
 */
package io.ton.garnovio.model

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONPreparedSignData
import io.ton.garnovio.api.generated.TONProofMessage
import io.ton.garnovio.api.generated.TONTransactionRequest
import io.ton.garnovio.config.TONGarnoVioConfiguration

/**
 * Wallet implementation supplied by the platform: exposes its identity and produces signed payloads.
 */
interface TONWalletAdapter {
    fun identifier(): String
    fun publicKey(): TONHex
    fun network(): TONNetwork
    /**
     * The caller picks the address form through the testnet flag, and nothing in this interface
     * ties that flag to the value returned by network().
     */
    fun address(testnet: Boolean): TONUserFriendlyAddress
    suspend fun stateInit(): TONBase64?
    suspend fun signedSendTransaction(input: TONTransactionRequest, fakeSignature: Boolean? = null): TONBase64?
    suspend fun signedSignMessage(input: TONTransactionRequest, fakeSignature: Boolean? = null): TONBase64?
    suspend fun signedSignData(input: TONPreparedSignData, fakeSignature: Boolean? = null): TONHex?
    suspend fun signedTonProof(input: TONProofMessage, fakeSignature: Boolean? = null): TONHex?
    fun supportedFeatures(): List<TONGarnoVioConfiguration.Feature>? = null
}
