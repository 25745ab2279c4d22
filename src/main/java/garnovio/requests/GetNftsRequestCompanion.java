/*
 * Returns GetNftsRequestSerializer.INSTANCE, so GetNftsRequest always encodes and decodes through
 * that one serializer.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetNftsRequestCompanion {

    @NonNull
    public final KSerializer<GetNftsRequest> serializer() {
        return GetNftsRequestSerializer.INSTANCE;
    }
}
