/*
 * Returns WalletAccountSerializer.INSTANCE on each call, so encoding and decoding of WalletAccount
 * always go through that one serializer object.
 */
package app.settings;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

/**
 * Typed serializer entry point for WalletAccount.
 */
public final class WalletAccountCompanion {

    /** Returns the serializer for this model. */
    @NonNull
    public final KSerializer<WalletAccount> serializer() {
        return WalletAccountSerializer.INSTANCE;
    }
}
