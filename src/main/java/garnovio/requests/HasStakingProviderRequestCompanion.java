/*
 * Gives HasStakingProviderRequest its KSerializer by returning
 * HasStakingProviderRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class HasStakingProviderRequestCompanion {

    @NonNull
    public final KSerializer<HasStakingProviderRequest> serializer() {
        return HasStakingProviderRequestSerializer.INSTANCE;
    }
}
