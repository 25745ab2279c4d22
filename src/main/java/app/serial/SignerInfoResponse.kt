/*
 * Holds an optional signer id and public key for kotlinx serialization, and each is null when
 * absent.
 */
package app.serial

import kotlinx.serialization.Serializable

@Serializable
data class SignerInfoResponse(
    val signerId: String? = null,
    val publicKey: String? = null,
)
