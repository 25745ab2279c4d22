package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Provider Info Override Metadata
 */
@Serializable
public data class TONStakingProviderMetadataOverride(
    @SerialName("name")
    val name: String? = null,
    @SerialName("stakeToken")
    val stakeToken: TONStakingTokenInfo? = null,
    @SerialName("receiveToken")
    val receiveToken: TONStakingTokenInfo? = null,
    @SerialName("contractAddress")
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    val contractAddress: TONUserFriendlyAddress? = null,
    @SerialName("supportedUnstakeModes")
    val supportedUnstakeModes: List<@Contextual TONUnstakeMode>? = null,
    @SerialName("supportsReversedQuote")
    val supportsReversedQuote: Boolean? = null,
)
