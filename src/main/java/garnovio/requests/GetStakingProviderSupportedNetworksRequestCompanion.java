/*
 * Gives GetStakingProviderSupportedNetworksRequest its KSerializer by returning
 * GetStakingProviderSupportedNetworksRequestSerializer.INSTANCE, so every call to serializer()
 * yields that same serializer object.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetStakingProviderSupportedNetworksRequestCompanion {

    @NonNull
    public final KSerializer<GetStakingProviderSupportedNetworksRequest> serializer() {
        return GetStakingProviderSupportedNetworksRequestSerializer.INSTANCE;
    }
}
