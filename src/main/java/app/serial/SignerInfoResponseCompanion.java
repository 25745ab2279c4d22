/*
 * Gives callers the kotlinx.serialization KSerializer singleton used to encode and decode
 * SignerInfoResponse.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class SignerInfoResponseCompanion {
    public final KSerializer<SignerInfoResponse> serializer() {
        return SignerInfoResponseSerializer.INSTANCE;
    }
}
