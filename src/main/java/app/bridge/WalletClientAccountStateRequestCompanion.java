/*
 * Gives WalletClientAccountStateRequest its KSerializer by returning
 * WalletClientAccountStateRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientAccountStateRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientAccountStateRequest> serializer() {
        return WalletClientAccountStateRequestSerializer.INSTANCE;
    }
}
