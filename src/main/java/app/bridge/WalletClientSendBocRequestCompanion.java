/*
 * Gives WalletClientSendBocRequest its KSerializer by returning
 * WalletClientSendBocRequestSerializer.INSTANCE, the same object on every call.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientSendBocRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientSendBocRequest> serializer() {
        return WalletClientSendBocRequestSerializer.INSTANCE;
    }
}
