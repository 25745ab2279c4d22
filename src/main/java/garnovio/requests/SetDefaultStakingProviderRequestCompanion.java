/*
 * Gives SetDefaultStakingProviderRequest its KSerializer by returning
 * SetDefaultStakingProviderRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class SetDefaultStakingProviderRequestCompanion {

    @NonNull
    public final KSerializer<SetDefaultStakingProviderRequest> serializer() {
        return SetDefaultStakingProviderRequestSerializer.INSTANCE;
    }
}
