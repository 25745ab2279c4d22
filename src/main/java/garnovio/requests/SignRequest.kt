/*
 * A serializable request carrying data and secretKey as integer lists of unsigned bytes.
 */
package garnovio.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
public data class SignRequest(val data: List<UByte>, val secretKey: List<UByte>) {
    public companion object {
        /** Element serializers by index (data, secretKey), built on first use. */
        public val serializers: Array<Lazy<KSerializer<List<UByte>>>> = arrayOf(
            lazy { ListSerializer(UByte.serializer()) },
            lazy { ListSerializer(UByte.serializer()) },
        )
    }
}
