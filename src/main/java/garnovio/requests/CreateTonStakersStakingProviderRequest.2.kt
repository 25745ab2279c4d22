/*
 * Request whose optional config maps string keys to TonStakers chain configs. Because it defaults
 * to null, the input may omit it.
 */
package garnovio.requests

import io.ton.garnovio.api.generated.TONTonStakersChainConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.requests.CreateTonStakersStakingProviderRequest")
data class CreateTonStakersStakingProviderRequest(val config: Map<String, TONTonStakersChainConfig>? = null)
