/*
 * Stake-transaction request holding a quote, a user address and optional provider fields.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONStakingQuote
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * providerOptions is serialized through contextual lookup, and both nullable fields default to
 * null when absent from the input.
 */
@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.BuildStakeTransactionRequest")
data class BuildStakeTransactionRequest(
    val quote: TONStakingQuote,
    val userAddress: String,
    @Contextual val providerOptions: JsonElement? = null,
    val providerId: String? = null,
)
