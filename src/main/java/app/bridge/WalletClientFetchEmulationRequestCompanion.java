/*
 * Serializes WalletClientFetchEmulationRequest through FetchEmulationRequestSerializer.INSTANCE, a
 * class whose name is shorter than the request's; each call returns that object.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientFetchEmulationRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientFetchEmulationRequest> serializer() {
        return FetchEmulationRequestSerializer.INSTANCE;
    }
}
