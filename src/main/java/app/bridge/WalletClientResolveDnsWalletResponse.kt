/*
 * Serializable response to DNS wallet resolution, and result decodes as null when the input omits
 * it.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientResolveDnsWalletResponse")
data class WalletClientResolveDnsWalletResponse(val result: String? = null)
