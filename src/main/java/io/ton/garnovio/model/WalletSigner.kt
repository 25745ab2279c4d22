/*
 * Contract for signing raw bytes into a nullable hex signature under a known public key.
 */
package io.ton.garnovio.model

/**
 * Signs raw data with the key identified by [publicKey].
 */
interface WalletSigner {
    suspend fun sign(data: ByteArray): TONHex?
    fun publicKey(): TONHex
}
