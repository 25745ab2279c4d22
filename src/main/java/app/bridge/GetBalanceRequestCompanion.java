/*
 * Returns GetBalanceRequestSerializer.INSTANCE, so GetBalanceRequest always encodes and decodes
 * through that one serializer.
 */
package app.bridge;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetBalanceRequestCompanion {

    @NonNull
    public final KSerializer<GetBalanceRequest> serializer() {
        return GetBalanceRequestSerializer.INSTANCE;
    }
}
