/*
 * Serializes CreateMnemonicRequest by returning CreateMnemonicRequestSerializer.INSTANCE on every
 * call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class CreateMnemonicRequestCompanion {

    @NonNull
    public final KSerializer<CreateMnemonicRequest> serializer() {
        return CreateMnemonicRequestSerializer.INSTANCE;
    }
}
