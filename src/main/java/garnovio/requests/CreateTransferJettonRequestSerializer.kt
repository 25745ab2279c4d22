/*
 * The serializer of CreateTransferJettonRequest under the name its Java companion uses; it is the
 * serializer the serialization plugin generates for that class.
 */
package garnovio.requests

import kotlinx.serialization.KSerializer

internal object CreateTransferJettonRequestSerializer :
    KSerializer<CreateTransferJettonRequest> by CreateTransferJettonRequest.serializer()
