/*
 * Gives GetSwapQuoteRequest its KSerializer by returning GetSwapQuoteRequestSerializer.INSTANCE,
 * the same object on every call.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

public final class GetSwapQuoteRequestCompanion {

    @NonNull
    public final KSerializer<GetSwapQuoteRequest> serializer() {
        return GetSwapQuoteRequestSerializer.INSTANCE;
    }
}
