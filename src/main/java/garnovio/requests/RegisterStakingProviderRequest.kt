package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
data class RegisterStakingProviderRequest(
    val providerId: String,
)
