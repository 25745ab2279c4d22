/*
 * Gives callers the kotlinx.serialization KSerializer singleton used to encode and decode
 * SupportedNetworksResponse values.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class SupportedNetworksResponseCompanion {
    public final KSerializer<SupportedNetworksResponse> serializer() {
        return SupportedNetworksResponseSerializer.INSTANCE;
    }
}
