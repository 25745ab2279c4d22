/*
 * Serializable response whose optional result string defaults to null when absent.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientResolveDnsWalletResponse")
data class ResolveDnsWalletResponse(
    val result: String? = null,
) {
    override fun toString(): String = "WalletClientResolveDnsWalletResponse(result=$result)"
}
