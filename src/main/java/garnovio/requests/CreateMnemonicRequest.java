/*
 * Carries a single int, count, as a kotlinx-serializable request with value semantics, so two
 * requests are equal and hash alike exactly when their counts match.
 */
package garnovio.requests;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CreateMnemonicRequest {

    @NonNull
    public static final CreateMnemonicRequestCompanion Companion = new CreateMnemonicRequestCompanion();

    public final int count;

    public CreateMnemonicRequest(int count) {
        this.count = count;
    }

    /**
     * Decoding constructor: seen0 is a bitmask of fields actually read, with bit 0 standing for
     * count; seen0 = 0 throws the missing-field error instead of building a request.
     */
    public CreateMnemonicRequest(int seen0, int count) {
        if ((seen0 & 0x1) != 0x1) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 0x1, CreateMnemonicRequestSerializer.INSTANCE.getDescriptor());
        }
        this.count = count;
    }

    @NonNull
    @Override
    public final String toString() {
        return "CreateMnemonicRequest(count=" + count + ")";
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so a count of 24 hashes to 24.
        return Integer.hashCode(count);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateMnemonicRequest)) {
            return false;
        }
        CreateMnemonicRequest that = (CreateMnemonicRequest) other;
        if (count != that.count) {
            return false;
        }
        return true;
    }
}
