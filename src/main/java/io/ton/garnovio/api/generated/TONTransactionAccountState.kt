package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Account state attached to a transaction.
 */
@Serializable
data class TONTransactionAccountState(
    // Core balance information
    @SerialName("balance")
    val balance: String,
    
    // Optional state fields
    @SerialName("hash")
    val hash: String? = null,
    @SerialName("extraCurrencies")
    val extraCurrencies: Map<String, String>? = null,
    @SerialName("accountStatus")
    @Contextual
    val accountStatus: TONAccountStatus? = null,
    @SerialName("frozenHash")
    val frozenHash: String? = null,
    @SerialName("dataHash")
    val dataHash: String? = null,
    @SerialName("codeHash")
    val codeHash: String? = null
)
