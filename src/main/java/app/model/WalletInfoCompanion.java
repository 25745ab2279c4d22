/*
 * Exposes WalletInfoSerializer.INSTANCE through an instance method, so each call returns that same
 * WalletInfo serializer object.
 */
package app.model;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

/**
 * Typed serializer entry point for WalletInfo.
 */
public final class WalletInfoCompanion {

    /** Returns the shared serializer for this model. */
    @NonNull
    public final KSerializer<WalletInfo> serializer() {
        return WalletInfoSerializer.INSTANCE;
    }
}
