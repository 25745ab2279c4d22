/*
 * Gives callers the kotlinx.serialization KSerializer singleton for KeyPairResponse values.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class KeyPairResponseCompanion {
    public final KSerializer<KeyPairResponse> serializer() {
        return KeyPairResponseSerializer.INSTANCE;
    }
}
