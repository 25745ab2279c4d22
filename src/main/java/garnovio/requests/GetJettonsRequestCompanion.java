/*
 * Returns GetJettonsRequestSerializer.INSTANCE, so GetJettonsRequest always encodes and decodes
 * through that one serializer.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetJettonsRequestCompanion {

    @NonNull
    public final KSerializer<GetJettonsRequest> serializer() {
        return GetJettonsRequestSerializer.INSTANCE;
    }
}
