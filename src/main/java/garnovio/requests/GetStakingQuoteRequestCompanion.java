/*
 * Gives GetStakingQuoteRequest its KSerializer by returning
 * GetStakingQuoteRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetStakingQuoteRequestCompanion {

    @NonNull
    public final KSerializer<GetStakingQuoteRequest> serializer() {
        return GetStakingQuoteRequestSerializer.INSTANCE;
    }
}
