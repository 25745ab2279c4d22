/*
 * Serializes WalletClientRunGetMethodRequest through RunGetMethodRequestSerializer.INSTANCE,
 * returning that same object on every call.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientRunGetMethodRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientRunGetMethodRequest> serializer() {
        return RunGetMethodRequestSerializer.INSTANCE;
    }
}
