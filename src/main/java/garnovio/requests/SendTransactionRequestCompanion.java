/*
 * Gives SendTransactionRequest its KSerializer by returning
 * SendTransactionRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class SendTransactionRequestCompanion {

    @NonNull
    public final KSerializer<SendTransactionRequest> serializer() {
        return SendTransactionRequestSerializer.INSTANCE;
    }
}
