/*
 * Gives CreateDeDustSwapProviderRequest its KSerializer by returning
 * CreateDeDustSwapProviderRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateDeDustSwapProviderRequestCompanion {

    @NonNull
    public final KSerializer<CreateDeDustSwapProviderRequest> serializer() {
        return CreateDeDustSwapProviderRequestSerializer.INSTANCE;
    }
}
