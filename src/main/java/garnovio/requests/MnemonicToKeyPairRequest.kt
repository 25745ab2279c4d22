/*
 * Carries a mnemonic word list and its type, which defaults to "ton".
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class MnemonicToKeyPairRequest(
    val mnemonic: List<String>,
    val mnemonicType: String = "ton",
)
