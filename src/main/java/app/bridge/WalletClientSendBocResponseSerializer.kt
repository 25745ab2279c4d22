/*
 * The serializer of WalletClientSendBocResponse under the name its Java companion uses; it is the
 * serializer the serialization plugin generates for that class.
 */
package app.bridge

import kotlinx.serialization.KSerializer

object WalletClientSendBocResponseSerializer :
    KSerializer<WalletClientSendBocResponse> by WalletClientSendBocResponse.serializer()
