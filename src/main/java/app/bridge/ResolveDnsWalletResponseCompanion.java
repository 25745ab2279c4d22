/*
 * Gives ResolveDnsWalletResponse its KSerializer by returning
 * ResolveDnsWalletResponseSerializer.INSTANCE, the same object on every call.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class ResolveDnsWalletResponseCompanion {

    @NonNull
    public final KSerializer<ResolveDnsWalletResponse> serializer() {
        return ResolveDnsWalletResponseSerializer.INSTANCE;
    }
}
