/*
 * Serializable request pairing a staking quote with a user address to build a stake transaction.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONStakingQuote

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Provider options and provider ID default to null, so both may be absent; providerOptions is
 * serialized through contextual lookup.
 */
@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.BuildStakeTransactionRequest")
data class BuildStakeTransactionRequest(
    val quote: TONStakingQuote,
    val userAddress: String,
    @Contextual val providerOptions: JsonElement? = null,
    val providerId: String? = null,
)
