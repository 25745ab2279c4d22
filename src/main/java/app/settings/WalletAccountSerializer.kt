/*
 * The name WalletAccountCompanion gives WalletAccount's serializer; it delegates to the one
 * the serialization plugin generates for the class.
 */
package app.settings

import kotlinx.serialization.KSerializer

object WalletAccountSerializer : KSerializer<WalletAccount> by WalletAccount.serializer()
