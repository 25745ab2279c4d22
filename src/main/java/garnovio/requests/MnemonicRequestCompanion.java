/*
 * Serializes CreateMnemonicRequest, despite this class's shorter name, by returning
 * CreateMnemonicRequestSerializer.INSTANCE on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class MnemonicRequestCompanion {

    @NonNull
    public final KSerializer<CreateMnemonicRequest> serializer() {
        return CreateMnemonicRequestSerializer.INSTANCE;
    }
}
