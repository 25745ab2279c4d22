package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Strongly-typed requests for signer operations.
 */
@Serializable
internal data class CreateSignerFromSecretKeyRequest(
    val secretKey: String,
)
