/*
 * Gives CreateTransferMultiTonRequest its KSerializer by returning
 * CreateTransferMultiTonRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateTransferMultiTonRequestCompanion {

    @NonNull
    public final KSerializer<CreateTransferMultiTonRequest> serializer() {
        return CreateTransferMultiTonRequestSerializer.INSTANCE;
    }
}
