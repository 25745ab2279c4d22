/*
 * Gives CreateTonStakersStakingProviderRequest its KSerializer by returning
 * CreateTonStakersStakingProviderRequestSerializer.INSTANCE, so every call yields that same
 * serializer object.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateTonStakersStakingProviderRequestCompanion {

    @NonNull
    public final KSerializer<CreateTonStakersStakingProviderRequest> serializer() {
        return CreateTonStakersStakingProviderRequestSerializer.INSTANCE;
    }
}
