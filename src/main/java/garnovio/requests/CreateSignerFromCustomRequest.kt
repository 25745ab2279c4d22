package garnovio.requests

import kotlinx.serialization.Serializable

/**
 * Request to create a signer from external public key
 */
@Serializable
public data class CreateSignerFromCustomRequest(
    val signerId: String,
    val publicKey: String,
)
