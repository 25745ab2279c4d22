/*
 * Gives SetDefaultSwapProviderRequest its KSerializer by returning
 * SetDefaultSwapProviderRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class SetDefaultSwapProviderRequestCompanion {

    @NonNull
    public final KSerializer<SetDefaultSwapProviderRequest> serializer() {
        return SetDefaultSwapProviderRequestSerializer.INSTANCE;
    }
}
