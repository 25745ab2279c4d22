/*
 * The serializer of WalletInfoBridge under the name its Java companion uses; it is the serializer
 * the serialization plugin generates for that class.
 */
package app.serial

import kotlinx.serialization.KSerializer

object WalletInfoBridgeSerializer : KSerializer<WalletInfoBridge> by WalletInfoBridge.serializer()
