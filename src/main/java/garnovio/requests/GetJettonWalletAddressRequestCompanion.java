/*
 * Gives GetJettonWalletAddressRequest its KSerializer by returning
 * GetJettonWalletAddressRequestSerializer.INSTANCE, the same object on every call to serializer().
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetJettonWalletAddressRequestCompanion {

    @NonNull
    public final KSerializer<GetJettonWalletAddressRequest> serializer() {
        return GetJettonWalletAddressRequestSerializer.INSTANCE;
    }
}
