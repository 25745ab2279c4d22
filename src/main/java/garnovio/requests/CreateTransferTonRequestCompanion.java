/*
 * Gives CreateTransferTonRequest its KSerializer by returning
 * CreateTransferTonRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateTransferTonRequestCompanion {

    @NonNull
    public final KSerializer<CreateTransferTonRequest> serializer() {
        return CreateTransferTonRequestSerializer.INSTANCE;
    }
}
