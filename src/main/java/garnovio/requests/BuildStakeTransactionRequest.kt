/*
 * Serializable request pairing a staking quote with a user address to build a stake transaction.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONStakingQuote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Provider options and provider ID default to null, so both may be absent.
 */
@Serializable
internal data class BuildStakeTransactionRequest(
    val quote: TONStakingQuote,
    val userAddress: String,
    val providerOptions: JsonElement? = null,
    val providerId: String? = null,
)
