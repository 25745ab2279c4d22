/*
 * Gives HasSwapProviderRequest its KSerializer by returning
 * HasSwapProviderRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class HasSwapProviderRequestCompanion {

    @NonNull
    public final KSerializer<HasSwapProviderRequest> serializer() {
        return HasSwapProviderRequestSerializer.INSTANCE;
    }
}
