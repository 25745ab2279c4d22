/*
 * Gives RemoveSwapProviderRequest its KSerializer by returning
 * RemoveSwapProviderRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class RemoveSwapProviderRequestCompanion {

    @NonNull
    public final KSerializer<RemoveSwapProviderRequest> serializer() {
        return RemoveSwapProviderRequestSerializer.INSTANCE;
    }
}
