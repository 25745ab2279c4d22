/*
 * Gives GetJettonBalanceRequest its KSerializer by returning
 * GetJettonBalanceRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetJettonBalanceRequestCompanion {

    @NonNull
    public final KSerializer<GetJettonBalanceRequest> serializer() {
        return GetJettonBalanceRequestSerializer.INSTANCE;
    }
}
