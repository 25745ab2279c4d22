/*
 * The serializer of CreateOmnistonSwapProviderRequest under the name its Java companion uses; it is
 * the serializer the serialization plugin generates for that class.
 */
package garnovio.requests

import kotlinx.serialization.KSerializer

object CreateOmnistonSwapProviderRequestSerializer :
    KSerializer<CreateOmnistonSwapProviderRequest> by CreateOmnistonSwapProviderRequest.serializer()
