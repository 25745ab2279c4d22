/*
 * The serializer of ResolveDnsWalletRequest under the name its Java companion uses; it is the
 * serializer the serialization plugin generates for that class.
 */
package app.bridge

import kotlinx.serialization.KSerializer

object ResolveDnsWalletRequestSerializer : KSerializer<ResolveDnsWalletRequest> by ResolveDnsWalletRequest.serializer()
