/*
 * Gives WalletClientAccountStatesRequest its KSerializer by returning
 * WalletClientAccountStatesRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientAccountStatesRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientAccountStatesRequest> serializer() {
        return WalletClientAccountStatesRequestSerializer.INSTANCE;
    }
}
