/*
 * The shared serializer of WalletInfo, the one the serialization plugin generates for it, under the
 * name the model's Java serializer companion reaches it by.
 */
package app.model

import kotlinx.serialization.KSerializer

/** The shared serializer of [WalletInfo], reached from Java through [WalletInfoCompanion]. */
object WalletInfoSerializer : KSerializer<WalletInfo> by WalletInfo.serializer()
