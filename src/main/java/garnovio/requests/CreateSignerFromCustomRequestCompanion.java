/*
 * Gives CreateSignerFromCustomRequest its KSerializer by returning
 * CreateSignerFromCustomRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateSignerFromCustomRequestCompanion {

    @NonNull
    public final KSerializer<CreateSignerFromCustomRequest> serializer() {
        return CreateSignerFromCustomRequestSerializer.INSTANCE;
    }
}
