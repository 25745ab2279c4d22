/*
 * Carries a mnemonic word list and its type, which defaults to "ton".
 */
package garnovio.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
internal data class MnemonicToKeyPairRequest(
    val mnemonic: List<String>,
    val mnemonicType: String = "ton",
) {
    companion object {
        /** Serializer of the mnemonic word list (element 0), built on first use. */
        internal val lazySerializers: Array<Lazy<KSerializer<List<String>>>> = arrayOf(
            lazy { ListSerializer(String.serializer()) },
        )
    }
}
