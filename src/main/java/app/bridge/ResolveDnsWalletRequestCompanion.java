/*
 * Gives ResolveDnsWalletRequest its KSerializer by returning
 * ResolveDnsWalletRequestSerializer.INSTANCE, the same object on every call.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class ResolveDnsWalletRequestCompanion {

    @NonNull
    public final KSerializer<ResolveDnsWalletRequest> serializer() {
        return ResolveDnsWalletRequestSerializer.INSTANCE;
    }
}
