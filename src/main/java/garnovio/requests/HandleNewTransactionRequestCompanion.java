/*
 * Gives HandleNewTransactionRequest its KSerializer by returning
 * HandleNewTransactionRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class HandleNewTransactionRequestCompanion {

    @NonNull
    public final KSerializer<HandleNewTransactionRequest> serializer() {
        return HandleNewTransactionRequestSerializer.INSTANCE;
    }
}
