/*
 * Exposes DeviceInfoSerializer.INSTANCE through an instance method, so callers holding the
 * companion reach the DeviceInfo serializer directly.
 */
package app.model;

import androidx.annotation.NonNull;
import kotlinx.serialization.KSerializer;

/**
 * Typed serializer entry point for DeviceInfo.
 */
public final class DeviceInfoCompanion {

    /** Returns the shared serializer for this model. */
    @NonNull
    public final KSerializer<DeviceInfo> serializer() {
        return DeviceInfoSerializer.INSTANCE;
    }
}
