/*
 * Gives WalletClientBackResolveDnsWalletRequest its KSerializer by returning
 * WalletClientBackResolveDnsWalletRequestSerializer.INSTANCE, so every call yields that same
 * serializer object.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientBackResolveDnsWalletRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientBackResolveDnsWalletRequest> serializer() {
        return WalletClientBackResolveDnsWalletRequestSerializer.INSTANCE;
    }
}
