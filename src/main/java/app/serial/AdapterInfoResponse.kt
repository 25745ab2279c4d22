/*
 * Serializable reply pairing an adapter id with an address, both nullable and defaulting to null
 * when missing from input.
 */
package app.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.responses.AdapterInfoResponse")
data class AdapterInfoResponse(val adapterId: String? = null, val address: String? = null) {
    companion object
}
