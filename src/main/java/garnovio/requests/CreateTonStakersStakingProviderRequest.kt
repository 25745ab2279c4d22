/*
 * Serializable request whose optional config map of TonStakers chain configs, keyed by chain ID, defaults to null.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONTonStakersChainConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.CreateTonStakersStakingProviderRequest")
data class CreateTonStakersStakingProviderRequest(
    val config: Map<String, TONTonStakersChainConfig>? = null,
)
