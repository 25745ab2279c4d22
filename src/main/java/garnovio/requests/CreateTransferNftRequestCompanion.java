/*
 * Gives CreateTransferNftRequest its KSerializer by returning
 * CreateTransferNftRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateTransferNftRequestCompanion {

    @NonNull
    public final KSerializer<CreateTransferNftRequest> serializer() {
        return CreateTransferNftRequestSerializer.INSTANCE;
    }
}
