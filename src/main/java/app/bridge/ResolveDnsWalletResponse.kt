/*
 * Serializable response whose optional result string defaults to null when absent.
 */
package app.bridge

import kotlinx.serialization.Serializable

@Serializable
data class ResolveDnsWalletResponse(
    val result: String? = null,
) {
    override fun toString(): String = "WalletClientResolveDnsWalletResponse(result=$result)"
}
