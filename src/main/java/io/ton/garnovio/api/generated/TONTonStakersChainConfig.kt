package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * TonStakers-specific configuration.
 */
@Serializable
data class TONTonStakersChainConfig(
    @SerialName("tonApiToken")
    val tonApiToken: String? = null,
    @SerialName("metadata")
    val metadata: TONStakingProviderMetadataOverride? = null,
)
