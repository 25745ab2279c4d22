/*
 * Serializable account-state record: balance and status are required, while the hashes and extra
 * currencies default to null when their keys are absent.
 */
package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contextual fields need TONAccountStatus and TONHex serializers registered in the Json
 * serializers module, or encoding and decoding throw.
 */
@Serializable
data class TONEmulationAccountState(
    @SerialName("balance")
    val balance: String,
    @SerialName("accountStatus")
    @kotlinx.serialization.Contextual
    val accountStatus: TONAccountStatus,
    @SerialName("hash")
    @kotlinx.serialization.Contextual
    val hash: TONHex? = null,
    @SerialName("extraCurrencies")
    val extraCurrencies: Map<String, String>? = null,
    @SerialName("frozenHash")
    @kotlinx.serialization.Contextual
    val frozenHash: TONHex? = null,
    @SerialName("dataHash")
    @kotlinx.serialization.Contextual
    val dataHash: TONHex? = null,
    @SerialName("codeHash")
    @kotlinx.serialization.Contextual
    val codeHash: TONHex? = null,
)
