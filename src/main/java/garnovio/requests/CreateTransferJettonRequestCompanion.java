/*
 * Gives CreateTransferJettonRequest its KSerializer by returning
 * CreateTransferJettonRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateTransferJettonRequestCompanion {

    @NonNull
    public final KSerializer<CreateTransferJettonRequest> serializer() {
        return CreateTransferJettonRequestSerializer.INSTANCE;
    }
}
