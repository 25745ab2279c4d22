/*
 * Returns WalletIdRequestSerializer.INSTANCE, so WalletIdRequest always encodes and decodes
 * through that one serializer.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class WalletIdRequestCompanion {

    @NonNull
    public final KSerializer<WalletIdRequest> serializer() {
        return WalletIdRequestSerializer.INSTANCE;
    }
}
