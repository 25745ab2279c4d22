/*
 * Gives callers the kotlinx.serialization KSerializer singleton used to encode and decode
 * ProviderIdResponse.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class ProviderIdResponseCompanion {
    public final KSerializer<ProviderIdResponse> serializer() {
        return ProviderIdResponseSerializer.INSTANCE;
    }
}
