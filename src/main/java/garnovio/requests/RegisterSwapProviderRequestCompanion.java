/*
 * Gives RegisterSwapProviderRequest its KSerializer by returning
 * RegisterSwapProviderRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class RegisterSwapProviderRequestCompanion {

    @NonNull
    public final KSerializer<RegisterSwapProviderRequest> serializer() {
        return RegisterSwapProviderRequestSerializer.INSTANCE;
    }
}
