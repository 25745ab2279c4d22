/*
 * Gives CreateOmnistonSwapProviderRequest its KSerializer by returning
 * CreateOmnistonSwapProviderRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateOmnistonSwapProviderRequestCompanion {

    @NonNull
    public final KSerializer<CreateOmnistonSwapProviderRequest> serializer() {
        return CreateOmnistonSwapProviderRequestSerializer.INSTANCE;
    }
}
