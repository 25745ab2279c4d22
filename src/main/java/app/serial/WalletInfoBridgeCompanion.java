/*
 * Gives callers the kotlinx.serialization KSerializer singleton used to encode and decode
 * WalletInfoBridge.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class WalletInfoBridgeCompanion {
    public final KSerializer<WalletInfoBridge> serializer() {
        return WalletInfoBridgeSerializer.INSTANCE;
    }
}
