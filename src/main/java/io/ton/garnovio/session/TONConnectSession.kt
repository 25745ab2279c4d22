package io.ton.garnovio.session

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a TON Connect session established between a dApp and a wallet.
 *
 * This data class encapsulates the state of a wallet connection, including the wallet's
 * identity, keys, and metadata about the connected session.
 */
@Serializable
data class TONConnectSession(
    /**
     * Identifier for this session.
     */
    val sessionId: String,
    /**
     * Identifier for the wallet that established this session.
     */
    val walletId: String,
    /**
     * The wallet's address in user-friendly format.
     * Serialized using TONUserFriendlyAddressSerializer.
     */
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val walletAddress: TONUserFriendlyAddress,
    /**
     * Timestamp when this session was created.
     */
    val createdAt: String,
    /**
     * Timestamp of the most recent activity in this session.
     */
    val lastActivityAt: String,
    /**
     * Private key of this session.
     */
    val privateKey: String,
    /**
     * Public key of this session.
     */
    val publicKey: String,
    /**
     * Domain of the dApp (e.g., "example.com").
     */
    val domain: String,
    /**
     * Version number of the session schema.
     */
    val schemaVersion: Int,
    /**
     * Optional human-readable name of the dApp.
     */
    val dAppName: String? = null,
    /**
     * Optional description of the dApp.
     */
    val dAppDescription: String? = null,
    /**
     * Optional URL to the dApp's website.
     */
    val dAppUrl: String? = null,
    /**
     * Optional URL to the dApp's icon/logo.
     */
    val dAppIconUrl: String? = null,
    /**
     * Indicates if this session was created via JS Bridge.
     */
    @SerialName("isJsBridge")
    val isJsBridge: Boolean? = null,
)
