/*
 * Gives WalletClientByIdRequest its KSerializer by returning
 * WalletClientByIdRequestSerializer.INSTANCE, the same object on every call.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientByIdRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientByIdRequest> serializer() {
        return WalletClientByIdRequestSerializer.INSTANCE;
    }
}
