/*
 * Holds a staking quote request: a required direction and amount, plus an optional address,
 * network, unstake mode, provider id and options, each defaulting to null.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.api.generated.TONStakingQuoteDirection
import io.ton.garnovio.api.generated.TONUnstakeMode
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class GetStakingQuoteRequest(
    val direction: TONStakingQuoteDirection,
    val amount: String,
    val userAddress: String? = null,
    val network: TONNetwork? = null,
    val unstakeMode: TONUnstakeMode? = null,
    @Contextual val providerOptions: JsonElement? = null,
    val providerId: String? = null,
)
