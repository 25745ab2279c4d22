/*
 * What an app gives the SDK at start: the network its engine serves, where the engine keeps its
 * data, an optional store for TON Connect sessions, the app's network API clients, and the TON
 * Connect features the wallet announces to dApps.
 */
package io.ton.garnovio.config

import io.ton.garnovio.api.TONAPIClient
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.session.TONConnectSessionManager
import io.ton.garnovio.storage.TONGarnoVioStorageType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add

/** SDK configuration; one engine is built per [network]. */
data class TONGarnoVioConfiguration(
    val network: TONNetwork,
    val storageType: TONGarnoVioStorageType = TONGarnoVioStorageType.Encrypted,
    /** Keeps the TON Connect sessions when set; otherwise the engine keeps them in its storage. */
    val sessionManager: TONConnectSessionManager? = null,
    /** Serve the engine's wallet-client requests (balances, get-methods, BOCs, ...). */
    val apiClients: List<TONAPIClient> = emptyList(),
    val features: List<Feature> = listOf(Feature.SendTransaction(), Feature.SignData()),
    /** Whether the engine's storage requests reach [storageType]; when false, reads give null and writes are dropped. */
    val persistentStorage: Boolean = true,
) {
    /** A TON Connect feature the wallet supports. */
    sealed class Feature {
        /** Sends transactions of up to [maxMessages] messages. */
        data class SendTransaction(val maxMessages: Int = 4) : Feature()

        /** Signs data of the given payload [types] ("text", "binary", "cell"). */
        data class SignData(val types: List<String> = listOf("text", "binary", "cell")) : Feature()

        /** The feature as the engine reads it: {"name":..., ...its fields}. */
        fun toJson(): JsonObject =
            when (this) {
                is SendTransaction -> buildJsonObject {
                    put("name", "SendTransaction")
                    put("maxMessages", maxMessages)
                }
                is SignData -> buildJsonObject {
                    put("name", "SignData")
                    putJsonArray("types") { types.forEach { add(it) } }
                }
            }
    }
}
