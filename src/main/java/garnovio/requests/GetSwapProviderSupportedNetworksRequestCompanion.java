/*
 * Gives GetSwapProviderSupportedNetworksRequest its KSerializer by returning
 * GetSwapProviderSupportedNetworksRequestSerializer.INSTANCE, so every call yields that same
 * serializer object.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetSwapProviderSupportedNetworksRequestCompanion {

    @NonNull
    public final KSerializer<GetSwapProviderSupportedNetworksRequest> serializer() {
        return GetSwapProviderSupportedNetworksRequestSerializer.INSTANCE;
    }
}
