/*
 * The serializer of GetStakingProviderMetadataRequest under the name its Java companion uses; it is
 * the serializer the serialization plugin generates for that class.
 */
package garnovio.requests

import kotlinx.serialization.KSerializer

object GetStakingProviderMetadataRequestSerializer :
    KSerializer<GetStakingProviderMetadataRequest> by GetStakingProviderMetadataRequest.serializer()
