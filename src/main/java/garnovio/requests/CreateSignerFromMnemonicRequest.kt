/*
 * Serializable request holding a mnemonic word list and a mnemonic type string.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
data class CreateSignerFromMnemonicRequest(
    val mnemonic: List<String>,
    val mnemonicType: String,
)
