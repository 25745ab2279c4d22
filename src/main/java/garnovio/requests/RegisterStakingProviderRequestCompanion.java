/*
 * Gives RegisterStakingProviderRequest its KSerializer by returning
 * RegisterStakingProviderRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class RegisterStakingProviderRequestCompanion {

    @NonNull
    public final KSerializer<RegisterStakingProviderRequest> serializer() {
        return RegisterStakingProviderRequestSerializer.INSTANCE;
    }
}
