/*
 * Returns SignRequestSerializer.INSTANCE, so SignRequest always encodes and decodes through that
 * one serializer.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class SignRequestCompanion {

    @NonNull
    public final KSerializer<SignRequest> serializer() {
        return SignRequestSerializer.INSTANCE;
    }
}
