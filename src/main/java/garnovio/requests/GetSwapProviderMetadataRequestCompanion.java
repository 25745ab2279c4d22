/*
 * Gives GetSwapProviderMetadataRequest its KSerializer by returning
 * GetSwapProviderMetadataRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetSwapProviderMetadataRequestCompanion {

    @NonNull
    public final KSerializer<GetSwapProviderMetadataRequest> serializer() {
        return GetSwapProviderMetadataRequestSerializer.INSTANCE;
    }
}
