/*
 * The serializer objects that the Java companions name for the wallet-client requests and
 * responses whose classes carry generated serializers; each one is that generated serializer.
 */
package app.bridge

import kotlinx.serialization.KSerializer

object GetBalanceRequestSerializer : KSerializer<GetBalanceRequest> by GetBalanceRequest.serializer()

object WalletClientAccountStateRequestSerializer :
    KSerializer<WalletClientAccountStateRequest> by WalletClientAccountStateRequest.serializer()

object WalletClientAccountStatesRequestSerializer :
    KSerializer<WalletClientAccountStatesRequest> by WalletClientAccountStatesRequest.serializer()

object FetchEmulationRequestSerializer :
    KSerializer<WalletClientFetchEmulationRequest> by WalletClientFetchEmulationRequest.serializer()

object ResolveDnsWalletRequestSerializer : KSerializer<ResolveDnsWalletRequest> by ResolveDnsWalletRequest.serializer()

object ResolveDnsWalletResponseSerializer : KSerializer<ResolveDnsWalletResponse> by ResolveDnsWalletResponse.serializer()

object WalletClientSendBocResponseSerializer :
    KSerializer<WalletClientSendBocResponse> by WalletClientSendBocResponse.serializer()
