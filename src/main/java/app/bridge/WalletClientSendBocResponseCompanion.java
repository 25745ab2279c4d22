/*
 * Gives WalletClientSendBocResponse its KSerializer by returning
 * WalletClientSendBocResponseSerializer.INSTANCE, the same object on every call.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientSendBocResponseCompanion {

    @NonNull
    public final KSerializer<WalletClientSendBocResponse> serializer() {
        return WalletClientSendBocResponseSerializer.INSTANCE;
    }
}
