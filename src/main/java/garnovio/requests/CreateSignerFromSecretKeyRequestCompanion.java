/*
 * Gives CreateSignerFromSecretKeyRequest its KSerializer by returning
 * CreateSignerFromSecretKeyRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateSignerFromSecretKeyRequestCompanion {

    @NonNull
    public final KSerializer<CreateSignerFromSecretKeyRequest> serializer() {
        return CreateSignerFromSecretKeyRequestSerializer.INSTANCE;
    }
}
