/*
 * Gives GetTransactionPreviewRequest its KSerializer by returning
 * GetTransactionPreviewRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetTransactionPreviewRequestCompanion {

    @NonNull
    public final KSerializer<GetTransactionPreviewRequest> serializer() {
        return GetTransactionPreviewRequestSerializer.INSTANCE;
    }
}
