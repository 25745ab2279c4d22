/*
 * Hands out InjectOptionsSerializer.INSTANCE from an instance method, so every call yields the
 * same object and none builds a new serializer.
 */
package app.model;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

/**
 * Typed serializer entry point for InjectOptions.
 */
public final class InjectOptionsCompanion {

    /** Returns the shared serializer for this model. */
    @NonNull
    public final KSerializer<InjectOptions> serializer() {
        return InjectOptionsSerializer.INSTANCE;
    }
}
