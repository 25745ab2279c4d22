/*
 * Gives GetStakedBalanceRequest its KSerializer by returning
 * GetStakedBalanceRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetStakedBalanceRequestCompanion {

    @NonNull
    public final KSerializer<GetStakedBalanceRequest> serializer() {
        return GetStakedBalanceRequestSerializer.INSTANCE;
    }
}
