/*
 * Gives callers the kotlinx.serialization KSerializer singleton used to encode and decode
 * HasProviderResponse.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class HasProviderResponseCompanion {
    public final KSerializer<HasProviderResponse> serializer() {
        return HasProviderResponseSerializer.INSTANCE;
    }
}
