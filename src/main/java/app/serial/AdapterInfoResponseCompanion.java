/*
 * Gives callers the kotlinx.serialization KSerializer singleton used to encode and decode
 * AdapterInfoResponse.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class AdapterInfoResponseCompanion {
    public final KSerializer<AdapterInfoResponse> serializer() {
        return AdapterInfoResponseSerializer.INSTANCE;
    }
}
