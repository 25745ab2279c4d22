/*
 * The serializer of GetSwapProviderSupportedNetworksRequest under the name its Java companion uses;
 * it is the serializer the serialization plugin generates for that class.
 */
package garnovio.requests

import kotlinx.serialization.KSerializer

object GetSwapProviderSupportedNetworksRequestSerializer :
    KSerializer<GetSwapProviderSupportedNetworksRequest> by GetSwapProviderSupportedNetworksRequest.serializer()
