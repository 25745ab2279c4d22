/*
 * Gives MnemonicToKeyPairRequest its KSerializer by returning
 * MnemonicToKeyPairRequestSerializer.INSTANCE, the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class MnemonicToKeyPairRequestCompanion {

    @NonNull
    public final KSerializer<MnemonicToKeyPairRequest> serializer() {
        return MnemonicToKeyPairRequestSerializer.INSTANCE;
    }
}
