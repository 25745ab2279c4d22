/*
 * Gives RemoveStakingProviderRequest its KSerializer by returning
 * RemoveStakingProviderRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class RemoveStakingProviderRequestCompanion {

    @NonNull
    public final KSerializer<RemoveStakingProviderRequest> serializer() {
        return RemoveStakingProviderRequestSerializer.INSTANCE;
    }
}
