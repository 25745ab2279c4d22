/*
 * Serializes WalletClientNftItemsByAddressRequest through
 * NftItemsByAddressRequestSerializer.INSTANCE, returning that same object on every call to
 * serializer().
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletClientNftItemsByAddressRequestCompanion {

    @NonNull
    public final KSerializer<WalletClientNftItemsByAddressRequest> serializer() {
        return NftItemsByAddressRequestSerializer.INSTANCE;
    }
}
