/*
 * Returns GetNftRequestSerializer.INSTANCE, so GetNftRequest always encodes and decodes through
 * that one serializer.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetNftRequestCompanion {

    @NonNull
    public final KSerializer<GetNftRequest> serializer() {
        return GetNftRequestSerializer.INSTANCE;
    }
}
