/*
 * Gives CreateTransferNftRawRequest its KSerializer by returning
 * CreateTransferNftRawRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateTransferNftRawRequestCompanion {

    @NonNull
    public final KSerializer<CreateTransferNftRawRequest> serializer() {
        return CreateTransferNftRawRequestSerializer.INSTANCE;
    }
}
