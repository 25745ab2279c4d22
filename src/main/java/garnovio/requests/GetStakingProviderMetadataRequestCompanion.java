/*
 * Gives GetStakingProviderMetadataRequest its KSerializer by returning
 * GetStakingProviderMetadataRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetStakingProviderMetadataRequestCompanion {

    @NonNull
    public final KSerializer<GetStakingProviderMetadataRequest> serializer() {
        return GetStakingProviderMetadataRequestSerializer.INSTANCE;
    }
}
