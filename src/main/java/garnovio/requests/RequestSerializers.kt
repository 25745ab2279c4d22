/*
 * The names the Java companions give the request serializers that have no hand-written object;
 * each delegates to the serializer the serialization plugin generates for its class.
 */
package garnovio.requests

import kotlinx.serialization.KSerializer

object CreateOmnistonSwapProviderRequestSerializer :
    KSerializer<CreateOmnistonSwapProviderRequest> by CreateOmnistonSwapProviderRequest.serializer()

object CreateTonStakersStakingProviderRequestSerializer :
    KSerializer<CreateTonStakersStakingProviderRequest> by CreateTonStakersStakingProviderRequest.serializer()

internal object CreateTransferJettonRequestSerializer :
    KSerializer<CreateTransferJettonRequest> by CreateTransferJettonRequest.serializer()

object CreateTransferTonRequestSerializer :
    KSerializer<CreateTransferTonRequest> by CreateTransferTonRequest.serializer()

internal object GetJettonsRequestSerializer : KSerializer<GetJettonsRequest> by GetJettonsRequest.serializer()

internal object GetStakingProviderInfoRequestSerializer :
    KSerializer<GetStakingProviderInfoRequest> by GetStakingProviderInfoRequest.serializer()

object GetStakingProviderMetadataRequestSerializer :
    KSerializer<GetStakingProviderMetadataRequest> by GetStakingProviderMetadataRequest.serializer()

internal object GetStakingQuoteRequestSerializer :
    KSerializer<GetStakingQuoteRequest> by GetStakingQuoteRequest.serializer()

object GetSwapProviderSupportedNetworksRequestSerializer :
    KSerializer<GetSwapProviderSupportedNetworksRequest> by GetSwapProviderSupportedNetworksRequest.serializer()

object HasSwapProviderRequestSerializer : KSerializer<HasSwapProviderRequest> by HasSwapProviderRequest.serializer()

object RemoveStakingProviderRequestSerializer :
    KSerializer<RemoveStakingProviderRequest> by RemoveStakingProviderRequest.serializer()

internal object SetDefaultSwapProviderRequestSerializer :
    KSerializer<SetDefaultSwapProviderRequest> by SetDefaultSwapProviderRequest.serializer()
