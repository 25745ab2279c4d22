/*
 * Serializable key pair whose required public and secret keys are byte arrays encoded through
 * KeyBytesSerializer.
 */
package app.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.responses.KeyPairResponse")
data class KeyPairResponse(
    @Serializable(with = KeyBytesSerializer::class) val publicKey: ByteArray,
    @Serializable(with = KeyBytesSerializer::class) val secretKey: ByteArray,
) {
    companion object
}
