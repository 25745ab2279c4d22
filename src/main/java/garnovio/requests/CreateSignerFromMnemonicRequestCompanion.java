/*
 * Gives CreateSignerFromMnemonicRequest its KSerializer by returning
 * CreateSignerFromMnemonicRequestSerializer.INSTANCE, the same object on every call to
 * serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateSignerFromMnemonicRequestCompanion {

    @NonNull
    public final KSerializer<CreateSignerFromMnemonicRequest> serializer() {
        return CreateSignerFromMnemonicRequestSerializer.INSTANCE;
    }
}
