/*
 * Gives GetStakingProviderInfoRequest its KSerializer by returning
 * GetStakingProviderInfoRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetStakingProviderInfoRequestCompanion {

    @NonNull
    public final KSerializer<GetStakingProviderInfoRequest> serializer() {
        return GetStakingProviderInfoRequestSerializer.INSTANCE;
    }
}
