/*
 * Gives WalletClientNftItemsByOwnerRequest its KSerializer by returning
 * WalletClientNftItemsByOwnerRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientNftItemsByOwnerRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientNftItemsByOwnerRequest> serializer() {
        return WalletClientNftItemsByOwnerRequestSerializer.INSTANCE;
    }
}
